/*
 * Binds a list of topics, each with a numbered title and a five-option radio group, so that a
 * score from 1 to 5 can be picked for each topic. convert writes the title, clears the group,
 * attaches a fresh change listener tied to the row's item, and then checks the button for the
 * item's stored score. Because of that order, a recycled row never shows the previous item's
 * choice. Each pick writes the score into the item and passes the item to the callback set through
 * setOnRadioClickListener.
 */
package com.dalnevia.teacher.teacher.adapter;

import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.model.mine.TeacherTopicBean;

import com.dalnevia.teacher.teacher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TeacherTestAdapter extends BaseQuickAdapter<TeacherTopicBean, BaseViewHolder> {
    /**
     * Receives the topic whose score just changed. Until setOnRadioClickListener is called it
     * stays null, and picks only update the item.
     */
    public Function1<? super TeacherTopicBean, Unit> mOnRadioClickListener;

    // Number put in front of the first topic title; each row adds its position
    public int firstNumber = 1;

    public TeacherTestAdapter() {
        super(R.layout.teacher_fragment_teachertest_test_item);
    }

    public final int getFirstNumber() {
        return firstNumber;
    }

    /**
     * Sets the number of the first row; a row shows it plus its position, so rebinding a row keeps
     * its number.
     */
    public final void setFirstNumber(int firstNumber) {
        this.firstNumber = firstNumber;
    }

    public final void setOnRadioClickListener(@NotNull Function1<? super TeacherTopicBean, Unit> l) {
        this.mOnRadioClickListener = l;
    }

    @Override
    public void convert(@Nullable final BaseViewHolder helper, @Nullable final TeacherTopicBean item) {
        // Stays null when helper is null, and every later step that touches the group is then
        // skipped.
        RadioGroup rbView = null;
        if (helper != null) {
            rbView = helper.getView(R.id.mRgScore);
        }
        if (helper != null) {
            // Header rows are subtracted so that numbering starts at firstNumber on the first data
            // row: with firstNumber 1 and one header, layout position 1 gives 1 + 1 - 1 = 1, so
            // "1." followed by the content. A null item leaves the text "null" after the dot.
            helper.setText(R.id.mTvTeacherTopicTitle, firstNumber + helper.getLayoutPosition() - getHeaderLayoutCount() + "." + (item != null ? item.getContent() : null));
        }
        if (rbView != null) {
            // Runs while the listener from the row's previous binding is still attached. The
            // cleared id (-1) matches no branch, so the old item's score is left as it was.
            rbView.clearCheck();
        }
        if (rbView != null) {
            rbView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the five score buttons change anything; any other id, including the
                    // cleared state, is ignored.
                    if (checkedId == R.id.mRbScore1) {
                        if (item != null) {
                            item.setScore(1);
                            Function1<? super TeacherTopicBean, Unit> function1 = mOnRadioClickListener;
                            if (function1 != null) {
                                function1.invoke(item);
                            }
                        }
                    } else if (checkedId == R.id.mRbScore2) {
                        if (item != null) {
                            item.setScore(2);
                            Function1<? super TeacherTopicBean, Unit> function1 = mOnRadioClickListener;
                            if (function1 != null) {
                                function1.invoke(item);
                            }
                        }
                    } else if (checkedId == R.id.mRbScore3) {
                        if (item != null) {
                            item.setScore(3);
                            Function1<? super TeacherTopicBean, Unit> function1 = mOnRadioClickListener;
                            if (function1 != null) {
                                function1.invoke(item);
                            }
                        }
                    } else if (checkedId == R.id.mRbScore4) {
                        if (item != null) {
                            item.setScore(4);
                            Function1<? super TeacherTopicBean, Unit> function1 = mOnRadioClickListener;
                            if (function1 != null) {
                                function1.invoke(item);
                            }
                        }
                    } else if (checkedId == R.id.mRbScore5) {
                        if (item != null) {
                            item.setScore(5);
                            Function1<? super TeacherTopicBean, Unit> function1 = mOnRadioClickListener;
                            if (function1 != null) {
                                function1.invoke(item);
                            }
                        }
                    }
                }
            });
        }
        // A null score, or one outside 1 to 5, leaves the group cleared.
        Integer score = null;
        if (item != null) {
            score = item.getScore();
        }
        if (score != null && score.intValue() == 1) {
            if (rbView != null) {
                // Checking here goes through the listener set above, so binding a row with a saved
                // score writes the same score back and invokes the callback for that item.
                rbView.check(R.id.mRbScore1);
            }
        } else if (score != null && score.intValue() == 2) {
            if (rbView != null) {
                rbView.check(R.id.mRbScore2);
            }
        } else if (score != null && score.intValue() == 3) {
            if (rbView != null) {
                rbView.check(R.id.mRbScore3);
            }
        } else if (score != null && score.intValue() == 4) {
            if (rbView != null) {
                rbView.check(R.id.mRbScore4);
            }
        } else if (score != null && score.intValue() == 5) {
            if (rbView != null) {
                rbView.check(R.id.mRbScore5);
            }
        }

    }
}
