/*
 * Gson type token capturing List<TopicScoreBean> so the cached score JSON can be deserialised at
 * runtime.
 */
package com.dalnevia.teacher.teacher.teachertest.test;

import com.dalnevia.teacher.model.mine.TopicScoreBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ScoreListTypeToken extends TypeToken<List<TopicScoreBean>> {
}
