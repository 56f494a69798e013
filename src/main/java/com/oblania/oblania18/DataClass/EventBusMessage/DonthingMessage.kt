/*
 * Fieldless class; its type is the only information an instance carries.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class DonthingMessage
