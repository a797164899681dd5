/*
 * Both callbacks end by making target, cast to PageStateTarget, inactive: catch_ only when mode is
 * 5, const_ for every mode; neither uses its state or position argument, and other modes leave
 * catch_ doing nothing.
 */
package app.settings;

import app.pager.PageStateTarget;

/**
 * Role of MultiPageCallback that no app code creates: mode 5 (and the default of the page-selected
 * event) turns a PageStateTarget inactive. Moved here unchanged from MultiPageCallback; this file
 * stays out of the build (see the README).
 */
final class MultiPageCallbackLibraryRoles {
    int mode;
    Object target;

    void catch_(int state) {
        switch (mode) {
            case 5:
                ((PageStateTarget) target).setActive(false);
                break;
        }
    }

    void const_(int position) {
        switch (mode) {
            default:
                ((PageStateTarget) target).setActive(false);
                break;
        }
    }
}
