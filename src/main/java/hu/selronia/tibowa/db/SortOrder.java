package hu.selronia.tibowa.db;

public enum SortOrder {

  /** Normal order.
   */
  NORMAL,

  /** Reverse order.
   */
  REVERSE;

}
