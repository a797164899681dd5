package app.support;

/**
 * Turns an int array into a JSON array, one element per int. A null array throws. An empty array
 * gives an empty JSON array.
 */
public final class IntArrayAdapterFactory implements com.google.gson.cON_2 {

    @Override
    public final com.google.gson.cOn_2 catch_(
            Object object,
            com.google.android.material.navigation.Aux_2 typeToken
    ) {
        int[] array = (int[]) object;
        // The list is created with the array length as its capacity, so adding the elements never
        // needs to grow it.
        final com.google.gson.Con_2 jsonArray = new com.google.gson.Con_2(array.length);
        for (int element : array) {
            Integer boxed = element;
            jsonArray.final_.add(new com.google.gson.CoN_2(boxed));
        }
        return jsonArray;
    }
}
