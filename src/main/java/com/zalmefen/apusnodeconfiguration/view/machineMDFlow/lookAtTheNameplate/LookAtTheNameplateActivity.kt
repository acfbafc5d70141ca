package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

const val LINE_FREQUENCY_POSITIVE = 50
const val LINE_FREQUENCY_NEGATIVE = 60
