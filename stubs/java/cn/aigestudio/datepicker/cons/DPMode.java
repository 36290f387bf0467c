/*
 * Stand-in for the aigestudio DatePicker library's DPMode (cn.aigestudio.datepicker, not
 * served): whether a DatePicker lets the user pick a date.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    /** One date is picked with a tap. */
    SINGLE,
    /** Nothing can be picked (the default). */
    NONE
}
