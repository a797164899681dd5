package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import java.io.Serializable;

/**
 * Entity for one stored contact. Identity is the id alone; isContentEqual compares every field.
 */
public final class ContactEntity implements Serializable {

  @NonNull
  private long id;

  private @NonNull String name;

  private @NonNull String phoneNumber;

  private @Nullable String lookupKey;

  /**
   * Stored in the `_order` column, which has a unique index, so no two stored contacts may share
   * an order value.
   */
  private @NonNull int _order;

  /** Creates a new instance.
   * @param name A friendly contact name.
   * @param phoneNumber The phone number.
   * @param lookupKey The lookup key of the contact.
   * @param order the contact order of the list.
   */
  public ContactEntity(@NonNull String name, @NonNull String phoneNumber,
    @Nullable String lookupKey, @NonNull int order) {
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.lookupKey = lookupKey;
    this._order = order;
  }

  /** Returns the unique id.
   * @return The id.
   */
  public final long getId() {
    return this.id;
  }

  /** Returns the contact name.
   * @return The name.
   */
  public final String getName() {
    return this.name;
  }

  /** Sets the contact name.
   * @param name The new value.
   */
  public final void setName(@NonNull String name) {
    this.name = name;
  }

  /** Returns the phone number.
   * @return The phone number.
   */
  public final String getPhoneNumber() {
    return this.phoneNumber;
  }

  /** Sets the phone number.
   * @param phoneNumber The new value.
   */
  public final void setPhoneNumber(@NonNull String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public final @NonNull int getOrder() {
    return this._order;
  }

  public final void setOrder(@NonNull int order) {
    this._order = order;
  }


  public final @Nullable String getLookupKey() {
    return this.lookupKey;
  }

  public final void setLookupKey(@Nullable String lookupKey) {
    this.lookupKey = lookupKey;
  }

  /** Returns the contact string representation.
   * @return The string.
   */
  @Override
  public final String toString() {
    return new StringBuilder()
      .append("ContactEntity{")
      .append("id=").append(id)
      .append(", name='").append(name).append('\'')
      .append(", phoneNumber='").append(phoneNumber).append('\'')
      .append(", lookupKey='").append(lookupKey).append('\'')
      .append(", order='").append(_order).append('\'')
      .append("}")
      .toString();
  }

  /**
   * Hashes the id only, matching equals. Contacts made by the first constructor all have id 0, so
   * they hash and compare as equal.
   */
  @Override
  public final int hashCode() {
    return Long.hashCode(this.id);
  }

  /**
   * Two contacts are equal when their ids match, whatever their names, numbers or order.
   * Subclasses never match because the classes must be identical.
   */
  @Override
  public final boolean equals(@Nullable Object obj) {
    return obj == this
      || obj != null && ContactEntity.class == obj.getClass()
      && this.id == ((ContactEntity) obj).id;
  }

  /** Compares every field, while equals compares the id only. */
  public final boolean isContentEqual(@Nullable Object obj) {
    // Checks fields in order id, name, phone number, order, lookup key, and stops at the first
    // difference. Name and phone number are dereferenced directly, so a null there on this side
    // throws.
    if (obj == this) {
      return true;
    } else if (obj != null && ContactEntity.class == obj.getClass()) {
      final ContactEntity notificationGroup = (ContactEntity) obj;
      if (this.id != notificationGroup.id) {
        return false;
      } else if (!this.name.equals(notificationGroup.name)) {
        return false;
      } else if (!this.phoneNumber.equals(notificationGroup.phoneNumber)) {
        return false;
      }
      else if (this._order != notificationGroup._order) {
        return false;
      }
      else if (!Objects.equals(this.lookupKey, notificationGroup.lookupKey)) {
        return false;
      }
      else {
        return true;
      }
    } else return false;
  }

  /**
   * Used when the id is already known, such as a row read back from the table.
   */
  public ContactEntity(
    final long id,
    @NonNull final String name,
    @NonNull final String phoneNumber,
    @Nullable final String lookupKey,
    @NonNull final int _order){
    this.id = id;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.lookupKey = lookupKey;
    this._order = _order;
  }


}
