// Stand-in for the Facebook SDK's on-device App Events model (Model).
package com.facebook.appevents.ml;
public class Model {}
