/*
 * Gson type token that captures ArrayList<TopicScoreBean>, which erasure would otherwise hide at
 * runtime.
 */
package com.dalnevia.teacher.teacher.teachertest.test;

import com.dalnevia.teacher.model.mine.TopicScoreBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ScoreArrayListTypeToken extends TypeToken<ArrayList<TopicScoreBean>> {
}
