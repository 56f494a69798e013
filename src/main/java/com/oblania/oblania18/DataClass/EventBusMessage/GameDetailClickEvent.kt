/*
 * Holds one Int campaignId; two instances are equal when their ids match.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class GameDetailClickEvent(val campaignId : Int)
