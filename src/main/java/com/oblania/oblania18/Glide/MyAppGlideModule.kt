package com.oblania.oblania18

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

// Lets Glide's compiler generate GlideApp, which the pages load their images with.
@GlideModule
class MyAppGlideModule : AppGlideModule()
