/*
 * Holds four text input fields as final typed references that the constructor sets once; the class
 * is abstract and declares no inflate helper, so instances come only from a subclass.
 */
package app.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public abstract class QuadInputBinding extends androidx.databinding.AUX_2 {
   public static final int NO_ID = 0;
   public final TextInputEditText inputFour;
   public final TextInputEditText inputOne;
   public final TextInputEditText inputThree;
   public final TextInputEditText inputTwo;

   /**
    * Arguments run from one to four, but the fields are declared in a different order, so match
    * them by name rather than by position.
    */
   public QuadInputBinding(Object component, View root, TextInputEditText inputOne, TextInputEditText inputTwo, TextInputEditText inputThree, TextInputEditText inputFour) {
      super(root, 0, component);
      this.inputOne = inputOne;
      this.inputTwo = inputTwo;
      this.inputThree = inputThree;
      this.inputFour = inputFour;
   }
}
