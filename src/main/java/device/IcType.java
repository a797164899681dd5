/*
 * Enumerates three IC types, one of which is IC_UNKNOWN.
 */
package device;

public enum IcType {
  IC_UNKNOWN, IC_8762C, IC_6621
}
