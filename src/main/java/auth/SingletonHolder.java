/*
 * Class with no fields of its own besides INSTANCE, which holds its one shared instance.
 */
package auth;

public final class SingletonHolder
{
  public static final SingletonHolder INSTANCE = new SingletonHolder();
}
