/*
 * Stand-in for appcompat's ActionBar, which the registries do not serve: the app only
 * declares a field of this type.
 */
package android.support.v7.app;

/**
 * This declares no members, unlike appcompat's ActionBar.
 */
public abstract class ActionBar {
}
