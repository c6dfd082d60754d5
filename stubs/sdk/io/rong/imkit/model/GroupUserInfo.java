/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.model.GroupUserInfo), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.model;

/**
 * A member's group-specific info, answered by RongIM.GroupUserInfoProvider. The project's provider
 * always answers null and feeds the user cache instead, so nothing is read from it.
 */
public class GroupUserInfo {
}
