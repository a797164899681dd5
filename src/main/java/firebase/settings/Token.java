/*
 * Value holder for one token string; equality, hash code and toString depend only on that field,
 * and two tokens whose strings are both null compare equal.
 */
package firebase.settings;

import com.google.android.gms.common.internal.Objects;

public final class Token
{
    public String token;

    public Token() {}

    @Override
    public final boolean equals(Object paramObject)
    {
        if (!(paramObject instanceof Token)) {
            return false;
        }
        Token localToken = (Token)paramObject;
        return Objects.equal(token, localToken.token);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hashCode(new Object[] { token });
    }

    @Override
    public final String toString()
    {
        return Objects.toStringHelper(this).add("token", token).toString();
    }
}
