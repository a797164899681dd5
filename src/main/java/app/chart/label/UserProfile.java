/*
 * Holds a user's gender, height, weight and age in public, mutable fields, and compares profiles
 * by value across all four.
 */
package app.chart.label;

import java.io.Serializable;

public final class UserProfile implements Serializable {
    public String gender;
    public int height;
    public int weight;
    public int age;

    public UserProfile(String gender, int height, int weight, int age) {
        super();
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.age = age;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean ret = false;

        if (this == obj) {

            ret = true;

        } else if (obj == null || getClass() != obj.getClass()) {

            ret = false;

        } else {

            UserProfile that = (UserProfile) obj;

            // gender is dereferenced here and in hashCode, so it must be non-null. Because the
            // fields are public, changing one after the profile is stored in a hash-based
            // collection changes its hash.
            ret = this.height == that.height &&
                  this.weight == that.weight &&
                  this.age == that.age &&
                  this.gender.equals(that.gender);
        }

        return ret;
    }

    @Override
    public final int hashCode() {

        int result = this.gender.hashCode();
        result = 31 * result + this.height;
        result = 31 * result + this.weight;
        result = 31 * result + this.age;
        return result;
    }

}
