package com.zalmefen.apusnodeconfiguration;

/**
 * A fake class to trigger the DataBinding class generation on project compile get
 * used to populate the data-binding generated class files. Otherwise, DataBinding generated
 * classes will only be available after compilation and this class is a method to get it
 * generated at any phase.
 */
public class DataBindingTriggerClass {

}
