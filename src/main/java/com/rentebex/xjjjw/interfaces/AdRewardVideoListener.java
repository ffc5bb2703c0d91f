/*
 * Receives three flags describing a reward video's outcome in one call.
 */
package com.rentebex.xjjjw.interfaces;

public interface AdRewardVideoListener {
    void getAward(boolean isVerify, boolean isComplete, boolean isRef);

}
