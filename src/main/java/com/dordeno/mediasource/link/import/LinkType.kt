package com.dordeno.mediasource.link.`import`

/** Where a link's data came from: the link that opened the app, or the server's answer for this device. */
enum class LinkType {
    APP_LINK,
    CHANGE
}
