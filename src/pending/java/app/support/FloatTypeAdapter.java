package app.support;

/**
 * Zero and null both serialize to null, so they are left out of the output.
 */
public final class FloatTypeAdapter implements com.google.gson.cON_2 {
    @Override
    public final com.google.gson.cOn_2 catch_(final Object o, final com.google.android.material.navigation.Aux_2 context) {
        final Float n = (Float) o;
        com.google.gson.CoN_2 primitive;
        // signum is 0 for both +0.0 and -0.0; NaN also gives NaN, which is kept.
        if (n != null && Math.signum(n) != 0.0) {
            primitive = new com.google.gson.CoN_2(n);
        }
        else {
            primitive = null;
        }
        return primitive;
    }
}
