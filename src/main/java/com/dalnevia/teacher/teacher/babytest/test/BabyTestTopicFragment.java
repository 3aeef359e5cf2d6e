/*
 * Runs a baby assessment one question at a time. initView asks the presenter for the first topic
 * using the id of the BabyTestBean passed in the arguments, and the contract callbacks
 * babyTestTopicSuccess and nextTopicSuccess display each topic that comes back. Each display shows
 * a category title chosen by type and the topic content, then wires the next button. The radio
 * listener records the choice in the shared field answer, and pressing next sends the assessment
 * id, the topic id and the answer to the presenter before resetting answer to 0. When
 * nextTopicSuccess gets a nonzero flag, it shows a toast and opens the finish route with the same
 * BabyTestBean.
 */
package com.dalnevia.teacher.teacher.babytest.test;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.BabyTestBean;
import com.dalnevia.teacher.model.mine.BabyTestTopicBean;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.core.router.Router.RouteNavigator;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.teacher.babytest.test.BabyTestTopicContract;
import com.dalnevia.teacher.teacher.babytest.test.BabyTestTopicPresenter;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.hjq.toast.ToastUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *  @Description: 正式开始测评/测评过程全部使用本fragment进行测评
 */
@Route(path = "/test/BabyTestTopicFragment")
public final class BabyTestTopicFragment extends SupportMvpFragment<BabyTestTopicPresenter>
        implements BabyTestTopicContract.View {


    /**
     * Resolved once. It falls back to a new BabyTestBean when there are no arguments or
     * "extra_baby_test" is missing, so getMTopic never returns null.
     */
    public final Lazy mTopic$delegate = LazyKt.lazy(new Function0<BabyTestBean>() {
        @NotNull
        public final BabyTestBean invoke() {
            Bundle it = BabyTestTopicFragment.this.getArguments();
            BabyTestBean babyTestBean = null;
            BabyTestBean parcelable;
            if (it != null) {
                parcelable = it.getParcelable("extra_baby_test");
                if (parcelable != null) {
                    babyTestBean = parcelable;
                } else {
                    babyTestBean = new BabyTestBean();
                }
            } else {
                babyTestBean = new BabyTestBean();
            }

            return babyTestBean;
        }
    });
    /**
     * Holds the current choice: 0 means nothing is chosen, 1 means mRbYes was checked, and 2 means
     * any other check. The next button refuses to submit while it is 0.
     */
    public int answer;
    /**
     * Category of the topic most recently received in nextTopicSuccess.
     */
    public int type;

    private final BabyTestBean getMTopic() {
        return (BabyTestBean) mTopic$delegate.getValue();
    }

    public final int getAnswer() {
        return this.answer;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initListener() {
        ((RadioGroup) getView().findViewById(R.id.mRgYesOrNo)).setOnCheckedChangeListener(
                new OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int checkId) {
                        // Starts at 1 for mRbYes. Any other id lands in the else branch and
                        // becomes 2.
                        int currentRes = 1;
                        if (checkId == R.id.mRbYes) {
                            BLTextView mTvNextTopic = (BLTextView) getView().findViewById(R.id.mTvNextTopic);
                            ClickUtils.visible(mTvNextTopic);
                            BLTextView mTvNoNextTopic = (BLTextView) getView().findViewById(R.id.mTvNoNextTopic);
                            ClickUtils.gone(mTvNoNextTopic);
                        } else {
                            BLTextView mTvNextTopic = (BLTextView) getView().findViewById(R.id.mTvNextTopic);
                            ClickUtils.visible(mTvNextTopic);
                            BLTextView mTvNoNextTopic = (BLTextView) getView().findViewById(R.id.mTvNoNextTopic);
                            ClickUtils.gone(mTvNoNextTopic);
                            currentRes = 2;
                        }

                        setAnswer(currentRes);
                    }
                });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        super.initView(savedInstanceState, rootView);
        // Requests the first topic of this assessment by its id.
        BabyTestTopicPresenter mPresenter = this.getMPresenter();
        mPresenter.babyTestTopic(this.getMTopic().getId());
    }

    @Override
    public void nextTopicSuccess(@NotNull final BabyTestTopicBean topic) {
        // Stored before the flag check, so it is updated even when the assessment ends.
        this.type = topic.getType();
        // A flag of 0 means there is a topic to show; any other value ends the assessment.
        if (topic.getFlag() == 0) {
            // Types 1 to 5 each set a category title. Any other value leaves the previous title in
            // place.
            switch (topic.getType()) {
                case 1:
                    BLTextView mTvTopicTitle = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                    mTvTopicTitle.setText("感知运动能力");
                    break;
                case 2:
                    BLTextView mTvTopicTitle1 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                    mTvTopicTitle1.setText("精细化动作能力");
                    break;
                case 3:
                    BLTextView mTvTopicTitle2 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                    mTvTopicTitle2.setText("语言表达能力");
                    break;
                case 4:
                    BLTextView mTvTopicTitle3 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                    mTvTopicTitle3.setText("认知记忆能力");
                    break;
                case 5:
                    BLTextView mTvTopicTitle4 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                    mTvTopicTitle4.setText("社会行为能力");
            }

            BLTextView mTvTopic = (BLTextView) getView().findViewById(R.id.mTvTopic);
            mTvTopic.setText(topic.getContent());
        } else {
            ToastUtils.show("结束测评!");
            // Opens the finish route and hands on the same BabyTestBean under
            // "extra_baby_test_finish".
            this.startBrotherFragmentWithPop(RouteNavigator.buildFragment("/finish/BabyTestTopicFragment",
                    TuplesKt.to("extra_baby_test_finish", this.getMTopic())));
        }

        BLTextView mTvNextTopic = (BLTextView) getView().findViewById(R.id.mTvNextTopic);
        // The handler captures this topic, so the topic id sent with the answer is the one
        // currently on screen.
        ClickUtils.onClick(mTvNextTopic, new Function1<BLTextView, Unit>() {
            public Unit invoke(BLTextView it) {
                // For example, with answer 0 the handler only shows a toast and sends nothing.
                if (BabyTestTopicFragment.this.getAnswer() != 0) {
                    BabyTestTopicPresenter mPresenter = BabyTestTopicFragment.this.getMPresenter();
                    String id = BabyTestTopicFragment.this.getMTopic().getId();
                    mPresenter.nextTopic(id, topic.getId(), BabyTestTopicFragment.this.getAnswer());
                    ((RadioGroup) BabyTestTopicFragment.this.getView().findViewById(R.id.mRgYesOrNo)).clearCheck();
                    // clearCheck above fires the radio listener with id -1, which sets answer to 2
                    // and shows the next button. These steps must come after it to show the other
                    // button again and reset answer to 0.
                    BLTextView mTvNoNextTopic = (BLTextView) BabyTestTopicFragment.this.getView().findViewById(R.id.mTvNoNextTopic);
                    ClickUtils.visible(mTvNoNextTopic);
                    BLTextView mTvNextTopic = (BLTextView) BabyTestTopicFragment.this.getView().findViewById(R.id.mTvNextTopic);
                    ClickUtils.gone(mTvNextTopic);
                    BabyTestTopicFragment.this.setAnswer(0);
                } else {
                    ToastUtils.show("请选择选项!");
                }

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void babyTestTopicSuccess(@NotNull final BabyTestTopicBean data) {
        // Shows the first topic with the same title mapping as nextTopicSuccess. There is no flag
        // check, so this response always displays a question.
        switch (data.getType()) {
            case 1:
                BLTextView mTvTopicTitle = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                mTvTopicTitle.setText("感知运动能力");
                break;
            case 2:
                BLTextView mTvTopicTitle1 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                mTvTopicTitle1.setText("精细化动作能力");
                break;
            case 3:
                BLTextView mTvTopicTitle2 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                mTvTopicTitle2.setText("语言表达能力");
                break;
            case 4:
                BLTextView mTvTopicTitle3 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                mTvTopicTitle3.setText("认知记忆能力");
                break;
            case 5:
                BLTextView mTvTopicTitle4 = (BLTextView) getView().findViewById(R.id.mTvTopicTitle);
                mTvTopicTitle4.setText("社会行为能力");
        }

        BLTextView mTvTopic = (BLTextView) getView().findViewById(R.id.mTvTopic);
        mTvTopic.setText(data.getContent());
        BLTextView mTvNextTopic = (BLTextView) getView().findViewById(R.id.mTvNextTopic);
        // Same submit logic as in nextTopicSuccess, capturing this first topic's id.
        ClickUtils.onClick(mTvNextTopic, new Function1<BLTextView, Unit>() {
            public Unit invoke(BLTextView it) {
                if (BabyTestTopicFragment.this.getAnswer() != 0) {
                    BabyTestTopicPresenter mPresenter = BabyTestTopicFragment.this.getMPresenter();
                    String id = BabyTestTopicFragment.this.getMTopic().getId();
                    mPresenter.nextTopic(id, data.getId(), BabyTestTopicFragment.this.getAnswer());
                    ((RadioGroup) BabyTestTopicFragment.this.getView().findViewById(R.id.mRgYesOrNo)).clearCheck();
                    BLTextView mTvNoNextTopic = (BLTextView) BabyTestTopicFragment.this.getView().findViewById(R.id.mTvNoNextTopic);
                    ClickUtils.visible(mTvNoNextTopic);
                    BLTextView mTvNextTopic = (BLTextView) BabyTestTopicFragment.this.getView().findViewById(R.id.mTvNextTopic);
                    ClickUtils.gone(mTvNextTopic);
                    BabyTestTopicFragment.this.setAnswer(0);
                } else {
                    ToastUtils.show("请选择答案!");
                }

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    @NotNull
    public BabyTestTopicPresenter initPresenter() {
        // The presenter receives this fragment as its view, so its results return through the
        // callbacks above.
        return new BabyTestTopicPresenter(this);
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_babytest_test;
    }

    /**
     * Called by the radio listener to record a choice, and by the next-button handlers to reset it
     * to 0.
     */
    public final void setAnswer(int answer) {
        this.answer = answer;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
