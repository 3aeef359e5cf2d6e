// Stand-in for NCalendar (not served here): SINGLE_SELECTED keeps a day selected when the page turns; SINGLE_UNSELECTED does not.
package com.necer.enumeration;

public enum SelectedModel {
    SINGLE_SELECTED, SINGLE_UNSELECTED
}
