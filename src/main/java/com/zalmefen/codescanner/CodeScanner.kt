/*
 * Holds the scanning implementation; defaults to ZxingActions but can be replaced.
 */
package com.zalmefen.codescanner

import com.zalmefen.codescanner.zxing.ZxingActions

class CodeScanner {

    var actions: CodeScannerActions = ZxingActions()

}
