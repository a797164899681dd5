// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Billing flow parameters.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class prN_2 {
    public boolean catch_;
    public String class_;
    public String const_;
    public support.UpdateParams final_;
    public ArrayList public_;
    public boolean return_;
    public List native_;
}
