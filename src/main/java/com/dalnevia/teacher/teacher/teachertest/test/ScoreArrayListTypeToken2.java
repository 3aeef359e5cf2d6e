package com.dalnevia.teacher.teacher.teachertest.test;

import com.dalnevia.teacher.model.mine.TopicScoreBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Same type as ScoreArrayListTypeToken; used when building the submit payload.
 */
public final class ScoreArrayListTypeToken2 extends TypeToken<ArrayList<TopicScoreBean>> {
}
