/*
 * Reply to collecting a reward, with the full fans payload.
 */
package com.fennenex.core.fans.mvp.model;

public class CollectRewardResponse extends LoadFansDataResponse {}
