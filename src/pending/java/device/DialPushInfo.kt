/*
 * Decodes a dial push payload from a device into a DialPushInfo holding the UI numbers, the
 * current dial, screen shape, tool version and, when a feature allows it, a list of DialSpace
 * entries. parse checks the length first and then reads feature flags from DeviceFeatures. Those
 * flags and the chip type choose between a wider and a narrower layout, both for the current dial
 * and for each list entry. The list is walked with one running offset, so each entry's length
 * depends on its type byte and on a further feature flag.
 */
package device

import app.di.ServiceLocator
import app.watch.StringDecoder

class DialPushInfo(
    /** UI 编号 */
    val uiNum: Int,
    /** UI 流水号 */
    val uiSerial: Int,
    /** 屏幕编号 */
    val lcd: Int,
    /** 屏幕形状 */
    val shape: Shape?,
    /** 工具版本 */
    val toolVersion: String,
    /** 表盘空间列表 */
    val dialSpaces: List<DialSpace>?,
    /** 当前表盘编号 */
    val currentDialNum: Int,
    /** 当前表盘 bin 版本 */
    val currentBinVersion: Int,
    /** 当前表盘在表盘列表中的位置 */
    val currentPosition: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialPushInfo) return false

        return uiNum == other.uiNum &&
            uiSerial == other.uiSerial &&
            lcd == other.lcd &&
            shape == other.shape &&
            toolVersion == other.toolVersion &&
            dialSpaces == other.dialSpaces &&
            currentDialNum == other.currentDialNum &&
            currentBinVersion == other.currentBinVersion &&
            currentPosition == other.currentPosition
    }

    override fun hashCode(): Int {
        var result = uiNum
        result = 31 * result + uiSerial
        result = 31 * result + lcd
        result = 31 * result + (shape?.hashCode() ?: 0)
        result = 31 * result + toolVersion.hashCode()
        result = 31 * result + (dialSpaces?.hashCode() ?: 0)
        result = 31 * result + currentDialNum
        result = 31 * result + currentBinVersion
        result = 31 * result + currentPosition
        return result
    }

    override fun toString(): String {
        return "FcDialPushInfo(uiNum=$uiNum, uiSerial=$uiSerial, lcd=$lcd, shape=$shape, toolVersion=$toolVersion, dialSpaces=$dialSpaces, currentDialNum=$currentDialNum, currentBinVersion=$currentBinVersion, currentPosition=$currentPosition)"
    }

    companion object {
        /**
         * 表盘数据：
         * UI编号(2byte) + UI流水号(2byte) + 当前表盘(2/3byte) + 版本或位置(2/1byte)
         * + 屏幕类型(1byte) + 工具版本(2byte) + 表盘列表
         */
        @JvmStatic
        fun parse(bytes: ByteArray?, features: DeviceFeatures): DialPushInfo? {
            // The fixed header spans indices 0 to 10. A null or shorter array is reported through
            // the error reporter and yields null.
            if (bytes == null || bytes.size < 11) {
                ServiceLocator.getErrorReporter().reportError("Invalid bytes", IllegalArgumentException("FCcreateDPI: ${StringDecoder.bytesToString(bytes)}"))
                return null
            }

            // Here, 286 together with the chip type chooses the field widths. 284 replaces the
            // header version with a list position and enables the list. 285 drops the per-entry
            // component table.
            val hasNewDialApi = features.hasFeature(286)
            val hasNewDialInfo = features.hasFeature(284)
            val hasNewDialTableSize = features.hasFeature(285)

            // Feature 15 is tested before 8, so a device reporting both is treated as IC_6621.
            val icType = if (features.hasFeature(15)) {
                IcType.IC_6621
            } else if (features.hasFeature(8)) {
                IcType.IC_8762C
            } else {
                IcType.IC_UNKNOWN
            }

            val uiNum = com.bumptech.glide.PRn.final_(bytes, 0, 2, true)
            val uiSerial = com.bumptech.glide.PRn.final_(bytes, 2, 2, true)

            val currentDialNum: Int
            val currentPosition: Int
            var currentBinVersion: Int
            // In the wide layout, bytes 4 to 6 hold the current dial number and byte 7 a one-byte
            // second field. Otherwise bytes 4-5 hold the number and bytes 6-7 the second field.
            if (hasNewDialApi || icType == IcType.IC_6621) {
                val highByte = bytes[6].toInt() and 255
                // Byte 6 is the high byte, then byte 4, with byte 5 lowest. So bytes 4=0x01,
                // 5=0x02 and 6=0x03 give 0x030102, which is 196866.
                currentDialNum = bytes[5].toInt() and 255 or (
                    (bytes[4].toInt() and 255) shl 8) or
                    (highByte shl 16)

                // With feature 284 the header carries a position, and currentBinVersion starts at
                // 0 until the matching list entry fills it. Without 284 the header carries the
                // version and the position stays 0.
                if (hasNewDialInfo) {
                    currentBinVersion = 0
                    currentPosition = bytes[7].toInt() and 255
                } else {
                    currentPosition = 0
                    currentBinVersion = bytes[7].toInt() and 255
                }
            } else {
                currentDialNum = com.bumptech.glide.PRn.final_(bytes, 4, 2, true)
                if (hasNewDialInfo) {
                    currentBinVersion = 0
                    currentPosition = com.bumptech.glide.PRn.final_(bytes, 6, 2, true)
                } else {
                    currentPosition = 0
                    currentBinVersion = com.bumptech.glide.PRn.final_(bytes, 6, 2, true)
                }
            }

            val lcd = bytes[8].toInt() and 255
            val shape = com.bumptech.glide.prN_2.switch_(lcd)
            val minorVersion = bytes[10].toInt() and 255
            // Bytes 9 and 10 become a dotted version, so 2 and 15 give "2.15".
            val toolVersion = "${bytes[9].toInt() and 255}.${minorVersion}"
            var dialSpaces: ArrayList<DialSpace>? = null
            // The list is read only with feature 284 and a byte at index 11, which holds the entry
            // count. Otherwise dialSpaces stays null.
            if (hasNewDialInfo && bytes.size > 11) {
                val count = bytes[11].toInt() and 255
                dialSpaces = ArrayList(count)

                var offset = 12
                var index = 0
                // 非内置表盘的计数，用于生成表盘标识（最多计到 8）
                var thirdPartyCount = 0

                try {
                    while (index < count) {
                        // Every entry starts with a type byte and four bytes of number and
                        // version. One space byte follows at headerEnd.
                        val dialType = bytes[offset]
                        val dialNum: Int
                        val binVersion: Int
                        // In the narrow layout, the number field starts at offset+1 and the
                        // version field at offset+3.
                        if (!hasNewDialApi && icType != IcType.IC_6621) {
                            dialNum = com.bumptech.glide.PRn.final_(bytes, offset + 1, 2, true)
                            binVersion = com.bumptech.glide.PRn.final_(bytes, offset + 3, 2, true)
                        } else {
                            // Here the byte order differs from the header: offset+3 is the high
                            // byte, then offset+1, then offset+2. So 0x01, 0x02, 0x03 at offset+1
                            // to +3 give 0x030102. The version is a single byte at offset+4.
                            dialNum = ((bytes[offset + 3].toInt() and 255) shl 16) or
                                ((bytes[offset + 1].toInt() and 255) shl 8) or
                                (bytes[offset + 2].toInt() and 255)
                            binVersion = bytes[offset + 4].toInt() and 255
                        }
                        val headerEnd = offset + 5

                        // The entry whose index equals the header position supplies
                        // currentBinVersion. If the list has no such entry, the value stays 0.
                        if (currentPosition == index) {
                            currentBinVersion = binVersion
                        }

                        var binFlag: Byte = 0
                        if (dialType.toInt() != 0) {
                            val nextCount = thirdPartyCount + 1
                            // The first non-zero-type entry gets -95. Entries two to eight get the
                            // previous count plus 164 as a byte, so the second gets 165, i.e. -91,
                            // and the eighth gets 171, i.e. -85. From the ninth on, the count
                            // stays at 8 and the flag stays 0.
                            if (nextCount == 1) {
                                binFlag = -95
                                thirdPartyCount = nextCount
                            } else if (nextCount >= 2 && nextCount <= 8) {
                                binFlag = (thirdPartyCount + 164).toByte()
                                thirdPartyCount = nextCount
                            }

                            offset = headerEnd + 1
                            // The space byte counts units of 32, so 0x10 gives 512.
                            val spaceSize = (bytes[headerEnd].toInt() and 255) * 32
                            var components: ArrayList<DialComponent>? = null
                            // Without feature 285, a component count byte follows the space byte
                            // and each component takes 7 bytes. With 285, the entry ends at the
                            // space byte.
                            if (!hasNewDialTableSize) {
                                val componentCount = bytes[offset].toInt() and 255
                                offset = headerEnd + 2
                                if (componentCount > 0) {
                                    components = ArrayList(componentCount)
                                    for (i in 0 until componentCount) {
                                        // 组件位置与尺寸打包在 5 个字节（大端）中，每项 10 位
                                        val last = offset + 6
                                        // Byte offset+6 is the lowest and offset+2 is shifted by
                                        // 32, giving 40 bits. posX takes bits 30-39, posY 20-29,
                                        // width 10-19 and height 0-9. For example, packed 0x401
                                        // gives width 1 and height 1.
                                        var packed = (bytes[last].toInt() and 255).toLong()
                                        for (shift in 1 until 5) {
                                            packed = packed or ((bytes[last - shift].toLong() and 0xff) shl (shift * 8))
                                        }
                                        // The id is the first byte, and the type is the second
                                        // byte with its top bit masked off.
                                        components.add(
                                            DialComponent(
                                                id = bytes[offset].toInt() and 255,
                                                type = bytes[offset + 1].toInt() and 127,
                                                posX = (packed shr 30).toInt() and 1023,
                                                posY = (packed shr 20).toInt() and 1023,
                                                width = (packed shr 10).toInt() and 1023,
                                                height = packed.toInt() and 1023
                                            )
                                        )
                                        // Each component is seven bytes: id, type and the five
                                        // packed bytes.
                                        offset += 7
                                    }
                                }
                            }
                            dialSpaces.add(DialSpace(dialType, dialNum, binVersion, components, binFlag, spaceSize))
                        } else {
                            // Type 0 entries carry no component table even without feature 285, so
                            // the next entry starts right after the space byte.
                            val spaceSize = (bytes[headerEnd].toInt() and 255) * 32
                            offset = headerEnd + 1
                            dialSpaces.add(DialSpace(dialType, dialNum, binVersion, null, binFlag, spaceSize))
                        }
                        index++
                    }
                } catch (e: Exception) {
                    // An exception, such as an index past the array end on a short payload, stops
                    // the loop. Entries already added stay in the list, and a result is still
                    // returned.
                    e.printStackTrace()
                }
            }

            return DialPushInfo(
                uiNum = uiNum,
                uiSerial = uiSerial,
                lcd = lcd,
                shape = shape,
                toolVersion = toolVersion,
                dialSpaces = dialSpaces,
                currentDialNum = currentDialNum,
                currentBinVersion = currentBinVersion,
                currentPosition = currentPosition
            )
        }
    }
}
