/*
 * Host callbacks that receive an entry's data type and row ID for editing or deletion.
 */
package com.welvato.patient.ui.fragments.diabetes;

public interface AssortedLogInterface {

    public void update(int dataType, long _id);

    public void delete(int dataType, long _id);
}
