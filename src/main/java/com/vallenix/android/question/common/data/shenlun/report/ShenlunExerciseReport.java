/*
 * The correction report of one essay exercise as parsed data: the score and full mark, the paper's
 * rank, highest and average scores, mock-exam statistics, per-question results, capacity keypoints
 * and an optional video.
 */
package com.vallenix.android.question.common.data.shenlun.report;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The correction report of one essay exercise. Times are in milliseconds; reportType 1 carries
 * diagnoses, the other types analyses.
 */
public class ShenlunExerciseReport extends BaseData {

    public int type;
    public String name;
    public long createdTime;
    /**
     * Paper-wide figures sit beside the user's own score so a report can compare them; jamStat
     * carries the mock exam's own highest and average.
     */
    public long paperId;
    public int paperScoreRank;
    public double score;
    public double fullMark;
    public double paperHighestScore;
    public double paperAverageScore;
    /**
     * Present for mock exams; its highest and average are the mock exam's, not the paper's.
     */
    public JamStat jamStat;
    /**
     * Selects which array holds the per-question results: diagnoses for 1, analyses otherwise; the
     * other array is not read.
     */
    public int reportType;
    public QuestionDiagnose[] diagnoses;
    public QuestionAnalysis[] analyses;
    public int answerCount;
    /**
     * Time taken and time allowed, both ints, so they can be set against each other.
     */
    public int elapsedTime;
    public int presetTime;
    public List<Keypoint> keypoints;
    /**
     * The flag stands apart from the video itself, so the report can say a video exists before one
     * is attached.
     */
    public boolean hasVideo;
    public Episode video;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getPaperScoreRank() {
        return paperScoreRank;
    }

    public double getScore() {
        return score;
    }

    public double getDFullMark() {
        return fullMark;
    }

    public double getPaperHighestScore() {
        return paperHighestScore;
    }

    public double getPaperAverageScore() {
        return paperAverageScore;
    }

    public JamStat getJamStat() {
        return jamStat;
    }

    public int getReportType() {
        return reportType;
    }

    public QuestionDiagnose[] getDiagnoses() {
        return diagnoses;
    }

    public QuestionAnalysis[] getAnalyses() {
        return analyses;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getPresetTime() {
        return presetTime;
    }

    public List<Keypoint> getKeypoints() {
        return keypoints;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public Episode getVideo() {
        return video;
    }

    /**
     * Lets a video be attached after parsing, since the report may arrive without one.
     */
    public void setVideo(Episode video) {
        this.video = video;
    }

    /**
     * The mock exam's statistics over all who sat it.
     */
    public static class JamStat extends BaseData {
        public double highestScore;
        public double avgScore;

        public double getHighestScore() {
            return highestScore;
        }

        public double getAvgScore() {
            return avgScore;
        }
    }

    /**
     * One capacity of the answer, scored out of 100.
     */
    public static class Keypoint extends BaseData {
        public String name;
        public double capacity;
    }
}
