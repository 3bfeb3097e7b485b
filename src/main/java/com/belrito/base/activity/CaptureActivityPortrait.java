package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The barcode scanner of the search screen, held in portrait (its manifest entry fixes the orientation). */
public class CaptureActivityPortrait extends CaptureActivity {
}
