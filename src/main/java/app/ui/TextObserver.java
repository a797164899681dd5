/*
 * Writes a LiveData value into one of four input fields of the user info screen, chosen by which.
 */
package app.ui;

import android.text.format.DateFormat;

public final class TextObserver implements androidx.lifecycle.Observer<Object> {

    public final UserInfoFragment owner;

    public final int which;

    public TextObserver(UserInfoFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        switch(which) {
            case 0:
                // Only the exact string MALE picks 2132017712; any other value, null included,
                // picks 2132017711.
                this.owner.binding.inputOne.setText("MALE".equals((String) value) ? 2132017712 : 2132017711);
                return;
            case 1:
                // The value must be a non-null Long of epoch milliseconds, formatted with the
                // device's date format.
                this.owner.binding.inputTwo.setText(DateFormat.getDateFormat(this.owner.getContext()).format((Long) value));
                return;
            case 2:
                // Case 2 and the default case both format an Integer with resource 2132017408 and
                // pass it to prN_2.finally_ with a second resource string. They differ only in
                // that string and the target field.
                final String format = this.owner.getString(2132017408, (Integer) value);
                this.owner.getContext();
                this.owner.binding.inputThree.setText(com.bumptech.glide.prN_2.finally_(format, this.owner.getString(2132017415)));
                return;
            default:
                final String weightFormat = this.owner.getString(2132017408, (Integer) value);
                this.owner.getContext();
                this.owner.binding.inputFour.setText(com.bumptech.glide.prN_2.finally_(weightFormat, this.owner.getString(2132017418)));
        }
    }
}
