/*
 * Builds the agreement text from a format string with the two link labels inserted and marks each
 * label with a clickable span. It also wires the agree and disagree buttons. The chained setters
 * store listeners that are read only when a link or button is tapped, so a listener left null
 * makes that tap do nothing. A link tap leaves the dialog open and hands it to the listener, which
 * decides whether to close it.
 */
package com.dalnevia.teacher.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalnevia.teacher.R;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The service agreement asked for at the first start. The text links to the user agreement and
 * the privacy policy (each link hands the dialog to its listener). Agree and disagree dismiss the
 * dialog, then call their listener.
 */
public class ServiceAgreementDialog extends CenterPopupView {
    /**
     * Agree and disagree callbacks take no arguments and run once the dialog has been dismissed.
     */
    private Function0<Unit> onAgree;
    private Function0<Unit> onDisagree;
    /**
     * Link callbacks receive this dialog, so they can act on it, for example by dismissing it.
     */
    private Function1<? super ServiceAgreementDialog, Unit> onUserAgreementClick;
    private Function1<? super ServiceAgreementDialog, Unit> onPrivacyPolicyClick;

    public ServiceAgreementDialog(Context context) {
        super(context);
    }

    public ServiceAgreementDialog setOnAgree(Function0<Unit> listener) {
        onAgree = listener;
        return this;
    }

    public ServiceAgreementDialog setOnDisagree(Function0<Unit> listener) {
        onDisagree = listener;
        return this;
    }

    public ServiceAgreementDialog setOnUserAgreementClick(Function1<? super ServiceAgreementDialog, Unit> listener) {
        onUserAgreementClick = listener;
        return this;
    }

    public ServiceAgreementDialog setOnPrivacyPolicyClick(Function1<? super ServiceAgreementDialog, Unit> listener) {
        onPrivacyPolicyClick = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_dialog_service_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        String userAgreement = getContext().getString(R.string.user_agreement_link);
        String privacyPolicy = getContext().getString(R.string.privacy_policy_link);
        // The formatted content must contain both labels unchanged, because each one is located by
        // its text below.
        String text = getContext().getString(R.string.service_agreement_content, userAgreement, privacyPolicy);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // indexOf takes the first match. If the label sits at index 20 with length 14, the span
        // covers 20 to 34. A label missing from the content yields -1 here.
        int userStart = text.indexOf(userAgreement);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                if (onUserAgreementClick != null) {
                    onUserAgreementClick.invoke(ServiceAgreementDialog.this);
                }
            }
        }, userStart, userStart + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = text.indexOf(privacyPolicy);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                if (onPrivacyPolicyClick != null) {
                    onPrivacyPolicyClick.invoke(ServiceAgreementDialog.this);
                }
            }
        }, privacyStart, privacyStart + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView agreement = findViewById(R.id.mTvAgreement);
        agreement.setText(builder);
        // LinkMovementMethod makes the TextView pass taps to its ClickableSpans; without it the
        // links are drawn but do not respond.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // dismissWith runs the runnable after the dialog has closed, so the listener runs once the
        // dialog is gone.
        findViewById(R.id.mTvAgree).setOnClickListener(v -> dismissWith(() -> {
            if (onAgree != null) {
                onAgree.invoke();
            }
        }));
        findViewById(R.id.mTvDisagree).setOnClickListener(v -> dismissWith(() -> {
            if (onDisagree != null) {
                onDisagree.invoke();
            }
        }));
    }

    /** A link in the app's colour, not underlined. */
    private abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour is fixed here instead of taken from the TextView's link colour, and the
            // underline a ClickableSpan draws by default is turned off.
            ds.setColor(0xFF2BB673);
            ds.setUnderlineText(false);
        }
    }
}
