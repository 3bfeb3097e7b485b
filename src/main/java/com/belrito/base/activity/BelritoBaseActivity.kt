package com.belrito.base.activity

import androidx.appcompat.app.AppCompatActivity

open class BelritoBaseActivity : AppCompatActivity()
