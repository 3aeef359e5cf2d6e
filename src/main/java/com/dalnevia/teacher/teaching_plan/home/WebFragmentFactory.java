/*
 * Shared singleton Function0 that builds the teaching-plan web fragment. It routes to
 * "/web/YuYaWebFragment" with the teaching-plan URL, the back icon off and swipe-back off.
 */
package com.dalnevia.teacher.teaching_plan.home;

import com.dalnevia.teacher.ui.web.WebNavigator;
import com.dalnevia.teacher.core.router.Router;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.yokeyword.fragmentation.ISupportFragment;

import org.jetbrains.annotations.NotNull;

public final class WebFragmentFactory extends Lambda<ISupportFragment> implements Function0<ISupportFragment> {
  public static final WebFragmentFactory INSTANCE = new WebFragmentFactory();

  public WebFragmentFactory() {
    super(0);
  }

  @Override
  @NotNull
  public final ISupportFragment invoke() {
    // The URL is fetched on every invoke, but each TeachingPlanFragment's lazy delegate calls this
    // only once.
    Pair[] params = new Pair[]{TuplesKt.to("extra_web_url", WebNavigator.getTeachingPlanUrl()), TuplesKt.to("extra_web_show_back_icon", Boolean.valueOf(false)), TuplesKt.to("extra_support_swipe_back", Boolean.valueOf(false))};
    return Router.RouteNavigator.buildFragment("/web/YuYaWebFragment", params);
  }
}
