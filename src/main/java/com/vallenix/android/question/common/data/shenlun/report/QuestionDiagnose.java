package com.vallenix.android.question.common.data.shenlun.report;

/**
 * The diagnosis of one question of the report.
 */
public class QuestionDiagnose extends QuestionAnalysis {
}
