/*
 * Contract for rows whose kind has a readable label.
 */
package com.cylavo.contacts;

/**
 * A row with a type label, such as "Mobile" or "Work".
 */
public interface TypeLabeled {
    CharSequence getTypeLabel();
}
