package com.duowan.live.live.living.guess;

import com.duowan.HUYA.CharadesQuestionInfo;

/**
 * Results of the charades requests that GuessWupHelper sends and GuessManager handles.
 */
public interface GuessCallback {

    /** The next question, or null when the request failed. */
    class NextQuestionResult {
        public final CharadesQuestionInfo question;

        public NextQuestionResult(CharadesQuestionInfo question) {
            this.question = question;
        }
    }

    /** The first question of a new round, or null when the round could not start. */
    class StartGuessResult {
        public final CharadesQuestionInfo question;

        public StartGuessResult(CharadesQuestionInfo question) {
            this.question = question;
        }
    }

    class StopGuessResult {
        public final boolean success;

        public StopGuessResult(boolean success) {
            this.success = success;
        }
    }
}
