/*
 * Mutable holder for one public boolean flag, false until assigned.
 */
package app.html;

public final class ScriptFlag {

    public boolean enabled;
}
