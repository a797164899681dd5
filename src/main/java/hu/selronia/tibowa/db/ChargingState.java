package hu.selronia.tibowa.db;

/** The battery charging state.
 */
public enum ChargingState {
  /**
   * The battery is charging.
   */
  CHARGING,
  /**
   * The battery is not charging.
   */
  DISCHARGING
}
