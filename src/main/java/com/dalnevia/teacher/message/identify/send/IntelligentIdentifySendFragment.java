/*
 * Shows the address book as a single, non-paged list so the teacher can pick who receives a set of
 * images passed in the fragment arguments. After the enter animation ends, the presenter is asked
 * for the address book and returns it through obtainAddressBookSuccess, which fills the adapter.
 * Tapping an entry hands the images and that entry to IdentifyNavigator.confirmSend. Its callback
 * starts the sending fragment for result with request code 9. When that fragment reports back,
 * onFragmentResult passes the same code to onResultOk along with a finisher that sets RESULT_OK on
 * this fragment and pops it.
 */
package com.dalnevia.teacher.message.identify.send;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.message.R;
import com.dalnevia.teacher.message.adapter.SendAddressBookAdapter;
import com.dalnevia.teacher.message.identify.IntelligentIdentifyContract;
import com.dalnevia.teacher.message.identify.IntelligentIdentifyPresenter;
import com.dalnevia.teacher.model.mine.AddressBook;
import com.dalnevia.teacher.ui.base.BaseListFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;
import com.dalnevia.teacher.util.navigator.IdentifyNavigator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 选择要发送图片的账号
 */
@Route(path = "/identify/IntelligentIdentifySendFragment")
public final class IntelligentIdentifySendFragment extends
        BaseListFragment<AddressBook, IntelligentIdentifyPresenter, SendAddressBookAdapter, LinearLayoutManager>
        implements IntelligentIdentifyContract.View {

    /**
     * 照片
     */
    public final Lazy mImages$delegate = LazyKt.lazy(new Function0<String[]>() {
        @NotNull
        @Override
        public String[] invoke() {
            // Runs on the first getMImages call and reads the extra_images array from the
            // arguments. It yields an empty array when there are no arguments or the key is
            // absent, so callers never receive null.
            Bundle arguments = IntelligentIdentifySendFragment.this.getArguments();
            String[] images;
            return arguments != null ? (images = arguments.getStringArray("extra_images")) != null ? images : new String[0] : new String[0];
        }
    });

    @NotNull
    @Override
    public SendAddressBookAdapter createAdapter() {
        return new SendAddressBookAdapter();
    }

    @NotNull
    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.getMContext());
    }

    /**
     * Load-more and refresh are both turned off, so the list is filled only by the request made in
     * onEnterAnimationEnd.
     */
    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public boolean isEnableRefresh() {
        return false;
    }

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    @NotNull
    @Override
    public IntelligentIdentifyPresenter initPresenter() {
        return new IntelligentIdentifyPresenter(this);
    }

    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.msg_fragment_intelligent_identify_send;
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // Looks up the title bar by id in this fragment's current view.
        return (TitleBar) this.getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void obtainAddressBookSuccess(@NotNull List<AddressBook> addressBook) {
        Intrinsics.checkParameterIsNotNull(addressBook, "addressBook");
        // The new list replaces the adapter's data instead of being appended, so a repeated load
        // shows only the latest address book.
        this.getAdapter().setNewData(addressBook);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The load starts only once the enter animation has finished, and its result comes back
        // through obtainAddressBookSuccess.
        getMPresenter().obtainAddressBook();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Finisher for the sending fragment's result. It reports RESULT_OK with no data to
        // whatever started this fragment, then pops this fragment.
        class ResultFinisher extends Lambda<Unit> implements Function0<Unit> {
            ResultFinisher() {
                super(0);
            }

            @Override
            public Unit invoke() {
                finishWithResult();
                return Unit.INSTANCE;
            }

            private void finishWithResult() {
                setFragmentResult(Activity.RESULT_OK, null);
                pop();
            }
        }

        // The 9 here is the same request code that onItemClick passes when it starts the sending
        // fragment.
        EditTextExtKt.onResultOk(9,
                requestCode,
                resultCode,
                new ResultFinisher()
        );
    }

    /**
     * Both identify-request callbacks of the shared view contract do nothing on this screen, which
     * only uses the address book callback.
     */
    @Override
    public void intelligentIdentifyManualRequestSuccess() {
        //ignore
    }

    @Override
    public void intelligentIdentifyRequestSuccess() {
        //ignore
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(view, "view");
        AddressBook item = this.getAdapter().getItem(position);
        // A null item ends the click with nothing done.
        if (item != null) {
            // Callback given to confirmSend. When it is invoked with an address book entry, it
            // opens the sending fragment for that entry.
            class SendingFragmentLauncher extends Lambda<Unit> implements Function1<AddressBook, Unit> {
                SendingFragmentLauncher() {
                    super(1);
                }

                void openSendingFragment(@NotNull AddressBook addressBook) {
                    Intrinsics.checkParameterIsNotNull(addressBook, "addressBook");
                    // extra_id is taken from the entry passed to the callback rather than from the
                    // clicked item, and extra_images carries the same lazily read array.
                    startBrotherFragmentForResult(Router.RouteNavigator.buildFragment("/identify/IntelligentIdentifySendingFragment",
                            TuplesKt.to("extra_images", getMImages()),
                            TuplesKt.to("extra_id", addressBook.getParentId())),
                            9);
                }

                @Override
                public Unit invoke(AddressBook addressBook) {
                    openSendingFragment(addressBook);
                    return Unit.INSTANCE;
                }
            }
            IdentifyNavigator.confirmSend(getMContext(), getMImages(), item, new SendingFragmentLauncher());
        }
    }

    /**
     * Forces the lazy delegate. The cast is needed because the field is declared as a raw Lazy.
     */
    private String[] getMImages() {
        return (String[]) this.mImages$delegate.getValue();
    }
}
