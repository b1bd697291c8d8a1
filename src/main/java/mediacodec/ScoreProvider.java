/*
 * Functional interface, so a lambda can supply each candidate's score.
 */
package mediacodec;

/** Scores a candidate; 0 means it does not fit. */
public interface ScoreProvider {

    int getScore(Object value);
}
