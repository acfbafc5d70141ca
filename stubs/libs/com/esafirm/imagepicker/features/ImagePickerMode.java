// Stand-in for esafirm's ImagePicker modes (com.esafirm.imagepicker.features), not served by any registry.
package com.esafirm.imagepicker.features;

public enum ImagePickerMode { SINGLE, MULTIPLE }
