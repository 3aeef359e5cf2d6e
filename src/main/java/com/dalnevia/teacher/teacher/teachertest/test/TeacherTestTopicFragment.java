/*
 * Runs a paged teacher test: each page of topics is fetched from the presenter by type, the
 * teacher picks a score per topic, and the picks are kept as a JSON list of TopicScoreBean in
 * AppCache so they carry across pages. Loading a page restores earlier picks from that cache and
 * counts them, and each new pick updates both the cache and the count. Comparing the count with
 * the page size decides whether the next button or the not-finished button is visible. The first
 * page is type 1, and once the server reports no next type the button submits the whole cache,
 * after which the cache is cleared and the result screen opens.
 */
package com.dalnevia.teacher.teacher.teachertest.test;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.TeacherTestBean;
import com.dalnevia.teacher.model.mine.TeacherTestHistroyItemBean;
import com.dalnevia.teacher.model.mine.TeacherTopicBean;
import com.dalnevia.teacher.model.mine.TopicScoreBean;
import com.dalnevia.teacher.teacher.adapter.TeacherTestAdapter;
import com.dalnevia.teacher.ui.base.BaseListFragment;

import com.dalnevia.teacher.lib.cache.AppCache;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.common.json.GsonUtils;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.teacher.R;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 测试
 */
@Route(path = "/test/TeacherTestTopicFragment")
public final class TeacherTestTopicFragment
        extends BaseListFragment<TeacherTopicBean, TeacherTestTopicPresenter, TeacherTestAdapter, LinearLayoutManager>
        implements TeacherTestTopicContract.View {

    /**
     * The next click requests TOPIC_TYPE + 1, except that the value 7 makes that click submit all
     * cached scores; getTeacherTestDataSuccess sets it from each page's nextType.
     */
    public int TOPIC_TYPE = 1;

    /**
     * Number of topics on the current page that have a cached score; reset to 0 at each page load.
     */
    public int cacheSize;

    /**
     * Number of topics on the current page, 0 when the page has no list.
     */
    public int topicListSize;

    public final int getCacheSize() {
        return cacheSize;
    }

    public final void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public final int getTopicListSize() {
        return topicListSize;
    }

    public final void setTopicListSize(int topicListSize) {
        this.topicListSize = topicListSize;
    }

    @Override
    public @NotNull
    Integer initRootContainer() {
        return R.layout.teacher_fragment_teachertest_test;
    }

    @Override
    public @NotNull
    TeacherTestTopicPresenter initPresenter() {
        return new TeacherTestTopicPresenter(this);
    }

    @Override
    public @NotNull
    TeacherTestAdapter createAdapter() {
        return new TeacherTestAdapter();
    }

    @Override
    public @NotNull
    LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getMContext());
    }

    /**
     * Pull-to-refresh and load-more are both off, so new pages arrive only through the next
     * button.
     */
    @Override
    public boolean isEnableRefresh() {
        return false;
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public void initListener() {

        // Handles a score pick: it replaces any cached entry for the topic with a new one, keeps
        // cacheSize in step, swaps the button pair and writes the list back to AppCache.
        getAdapter().setOnRadioClickListener(new Function1<TeacherTopicBean, Unit>() {
            @Override
            public Unit invoke(@NotNull TeacherTopicBean topic) {
                // The null checks below cover a cache that yields no list.
                Type type = new ScoreArrayListTypeToken().getType();
                ArrayList<TopicScoreBean> list =
                        GsonUtils.INSTANCE.fromJson(AppCache.Companion.getInstance().getTopicScores(), type);
                // position is set to the index where a stored entry for this topic was found; it
                // stays -1 when there is none.
                int position = -1;
                if (list != null) {
                    int index = 0;
                    for (TopicScoreBean bean : list) {
                        if (bean.getTopicId() == topic.getId()) {
                            position = index;
                            continue;
                        }
                        index++;
                    }
                }
                // Re-picking a topic removes its old entry and undoes its count, so the
                // cacheSize++ below leaves the count unchanged: with 3 of 5 picked, changing one
                // answer keeps 3.
                if (position != -1) {
                    cacheSize--;//这道题之前选过,先移除旧的分数
                    if (list != null) {
                        list.remove(position);
                    }
                }

                TopicScoreBean item = new TopicScoreBean();
                item.setScore(topic.getScore());
                item.setTopicId(topic.getId());
                item.setType(topic.getType());
                if (list == null || list.size() == 0) {
                    list = new ArrayList<>();
                }
                list.add(item);
                cacheSize++;

                // With a page of 4 topics and 3 already picked, the fourth pick brings cacheSize
                // to 4, so the next button replaces the one that warns of unanswered topics.
                if (cacheSize >= topicListSize) {//本页的题都选完了
                    BLTextView tvNext = getView().findViewById(R.id.mTvNextTopic);
                    ClickUtils.show(tvNext);
                    BLTextView tvNoNext = getView().findViewById(R.id.mTvNoNextTopic);
                    ClickUtils.hide(tvNoNext, true);
                } else {
                    BLTextView tvNext = getView().findViewById(R.id.mTvNextTopic);
                    ClickUtils.hide(tvNext, true);
                    BLTextView tvNoNext = getView().findViewById(R.id.mTvNoNextTopic);
                    ClickUtils.show(tvNoNext);
                }
                // The whole list, including entries from earlier pages, is written back; an empty
                // serialisation leaves the stored value as it was.
                String json = GsonUtils.INSTANCE.toJson(list);
                if (StringUtils.isNotEmpty(json)) {
                    AppCache.Companion.getInstance().setTopicScores(String.valueOf(json));
                }

                return Unit.INSTANCE;
            }
        });

        // This button is shown instead of the next button while the page is incomplete, so tapping
        // it only warns.
        ClickUtils.onClick(getView().findViewById(R.id.mTvNoNextTopic),
                new Function1<BLTextView, Unit>() {
                    @Override
                    public Unit invoke(BLTextView textView) {
                        ToastUtils.show("还有题没选！");
                        return Unit.INSTANCE;
                    }
                });

        ClickUtils.onClick(getView().findViewById(R.id.mIvCancel), new Function1<BLImageView, Unit>() {
            @Override
            public Unit invoke(BLImageView blImageView) {
                // This handler closes the screen without touching the cached scores.
                pop();
                return Unit.INSTANCE;
            }
        });

        ClickUtils.onClick(getView().findViewById(R.id.mTvNextTopic),
                new Function1<BLTextView, Unit>() {
                    @Override
                    public Unit invoke(BLTextView textView) {
                        getAdapter().setFirstNumber(1);
                        // 7 marks the last page: the cached list is copied into a new list,
                        // serialised and sent to the presenter instead of loading another page.
                        if (TOPIC_TYPE == 7) {
                            Type type = new ScoreArrayListTypeToken().getType();
                            ArrayList<TopicScoreBean> cacheList = new ArrayList<>();
                            ArrayList<TopicScoreBean> arrayList =
                                    GsonUtils.INSTANCE.fromJson(AppCache.Companion.getInstance().getTopicScores(), type);
                            if (arrayList != null) {
                                for (TopicScoreBean bean : arrayList) {
                                    cacheList.add(bean);
                                }
                            }
                            String json = GsonUtils.INSTANCE.toJson(cacheList);
                            getMPresenter().saveTeacherTestResult(String.valueOf(json));
                        } else {
                            // After a page whose nextType was 3, TOPIC_TYPE is 2, so this requests
                            // type 3.
                            getMPresenter().getTeacherTestData(TOPIC_TYPE + 1);
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void initView(@Nullable Bundle bundle, @NotNull View rootView) {
        super.initView(bundle, rootView);
        // The first page is type 1, matching TOPIC_TYPE's initial value.
        getMPresenter().getTeacherTestData(1);
    }

    @Override
    public void saveTeacherTestResultSuccess(@NotNull Object data) {
        // Clearing the cache here means the next test starts with no restored picks.
        AppCache.Companion.getInstance().setTopicScores("");
        ToastUtils.show("提交成功");

        TeacherTestHistroyItemBean historyItemBean = new TeacherTestHistroyItemBean();
        // The response is re-serialised to JSON so its uniqueCode field can be read whatever
        // object type it arrived as; the value is wrapped in a history item passed to the result
        // route under extra_unique_code.
        historyItemBean.setUniqueCode(String.valueOf(GsonUtils.INSTANCE.getValue(
                String.valueOf(GsonUtils.INSTANCE.toJson(data)), "uniqueCode")));
        startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/result/TeacherTestResultFragment",
                TuplesKt.to("extra_unique_code", historyItemBean)));
    }

    @Override
    public void getTeacherTestDataSuccess(@NotNull TeacherTestBean teacherTestBean) {
        // The count restarts for each page; picks restored below raise it again.
        cacheSize = 0;
        // A nextType of 0 means there is no further page: both buttons are relabelled to submit
        // and TOPIC_TYPE becomes 7, so the next click submits. Otherwise TOPIC_TYPE is one less
        // than nextType, because the next click adds one back.
        if (teacherTestBean.getNextType() == 0) {
            BLTextView tvNext = getView().findViewById(R.id.mTvNextTopic);
            tvNext.setText("提交");
            BLTextView tvNoNext = getView().findViewById(R.id.mTvNoNextTopic);
            tvNoNext.setText("提交");
            TOPIC_TYPE = 7;
        } else {
            TOPIC_TYPE = teacherTestBean.getNextType() - 1;
        }

        if (StringUtils.isNotEmpty(teacherTestBean.getTypeName())) {
            BLTextView tvTopicTitle = getView().findViewById(R.id.mTvTopicTitle);
            tvTopicTitle.setText(teacherTestBean.getTypeName());
        }

        List<TeacherTopicBean> topicList = teacherTestBean.getTopicList();

        Type type = new ScoreListTypeToken().getType();
        List<TopicScoreBean> arrayList =
                GsonUtils.INSTANCE.fromJson(AppCache.Companion.getInstance().getTopicScores(), type);

        //先统计本页有几道题
        topicListSize = topicList != null ? topicList.size() : 0;
        // Each topic takes its cached score, or 0 when none is cached, and each matching cache
        // entry adds one to cacheSize, so a page revisited after earlier picks shows and counts
        // them.
        if (topicList != null) {
            for (TeacherTopicBean bean : topicList) {
                int score = 0;
                int id = bean.getId();
                if (arrayList != null) {
                    for (TopicScoreBean topicScoreBean : arrayList) {
                        if (topicScoreBean.getTopicId() == id) {
                            score = topicScoreBean.getScore();
                            cacheSize++;//已选过的题数
                        }
                    }
                }
                bean.setScore(score);
            }
        }

        // An empty page gives 0 >= 0, so the next button shows at once.
        if (cacheSize >= topicListSize) {//本页的题都选完了
            BLTextView tvNext = getView().findViewById(R.id.mTvNextTopic);
            ClickUtils.show(tvNext);
            BLTextView tvNoNext = getView().findViewById(R.id.mTvNoNextTopic);
            ClickUtils.hide(tvNoNext,true);
        } else {
            BLTextView tvNext = getView().findViewById(R.id.mTvNextTopic);
            ClickUtils.hide(tvNext,true);
            BLTextView tvNoNext = getView().findViewById(R.id.mTvNoNextTopic);
            ClickUtils.show(tvNoNext);
        }

        // Set after the scores are set, so the rows show the restored choices; a new page replaces the last one.
        EditTextExtKt.ifNotEmpty(teacherTestBean.getTopicList(), new Function1<Collection<TeacherTopicBean>, Unit>() {
            @Override
            public Unit invoke(Collection<TeacherTopicBean> it) {
                getAdapter().setNewData(new ArrayList<>(it));
                return Unit.INSTANCE;
            }
        });
    }
}
