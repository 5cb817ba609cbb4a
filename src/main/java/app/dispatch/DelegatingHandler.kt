/*
 * Routes one object through many callback interfaces: each instance holds a target and an integer
 * kind, and every method casts target to the one type that method needs, then forwards the call or
 * works on it directly. The kind is fixed at construction. It picks a branch in onCancel and
 * createComponent, and the single-int constructor uses it to fill target with a default. One group
 * of methods forms a password-based AES/CBC text cipher whose settings live in a config built by
 * create; encrypt and decrypt both get their key through deriveKey. Another group scans a BitGrid:
 * detect looks for an alignment pattern near a point, and computeScore combines runs that
 * sideDistance and lineLength measure between two finder points. Calling a method on an instance
 * whose target has another type fails with ClassCastException.
 */
package app.dispatch

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo
import android.animation.Animator
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import barcode.NotFoundException
import base.ContextSource
import cancellation.CancelListener
import codec.Base64Alphabet
import com.google.android.material.appbar.AppBarLayout
import common.ColorPickerPrefs
import common.TaskScheduler
import compat.MenuCallbackBridge
import components.ComponentPart
import components.CompositeComponent
import components.SimpleComponent
import crypto.AiPrivacyWarningBinding
import defaults.Presets
import definitions.Definition
import detector.AlignmentFinder
import detector.AlignmentPattern
import detector.FinderPoint
import holders.ValuePair
import http.ContentType
import http.FilterRunnable
import http.ParametersBuilder
import http.UrlCodec
import inject.ComponentFactory
import inputmethod.ContentInfoSource
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.Objects
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import jobs.JobNode
import linked.ListNode
import matrix.BitGrid
import menus.DismissClickListener
import menus.DropdownItem
import menus.DropdownPopup
import menus.MenuCallback
import menus.MenuImpl
import menus.MenuItemImpl
import menus.PresenterCallback
import menus.SubMenuImpl
import params.ViewBindings
import parts.PartSource
import pool.ExpiringPool
import registry.DefinitionRegistry
import stringvalues.NamedValues
import stringvalues.ValuesAppender
import stringvalues.ValuesBuilder
import viewcompat.ContentPayload
import viewcompat.InsetsCompat
import viewcompat.InsetsListener
import viewcompat.ViewSupport
import widgets.ContentReceiverView
import widgets.HoverListener
import widgets.MenuItemClickHandler
import widgets.MenuPresenter
import widgets.PasswordDialogBinding

open class DelegatingHandler : FilterRunnable, CancelListener, Observer<Any?>, ValuesBuilder, HoverListener,
    InsetsListener, PresenterCallback, MenuCallback, MenuItemClickHandler, ComponentFactory {
    /**
     * Set once by a constructor; onCancel and createComponent branch on it.
     */
    val kind: Int
    /**
     * Each method casts this to its own expected type, so an instance only supports the methods
     * that match what is stored here. It stays null for kinds that the single-int constructor
     * gives no default.
     */
    var target: Any? = null

    override fun keys(): Set<Any?> {
        // The keys come from the NamedValues view that ViewBindings.decodedView returns for the
        // builder, not from the builder itself.
        return (ViewBindings.decodedView(target as ParametersBuilder) as NamedValues).keys()
    }

    override fun addHeader(name: String, values: List<String>) {
        val builder: ValuesAppender = target as ParametersBuilder
        // The name and the values go through UrlCodec.encode with different flags, false for the
        // name and true for each value. The whole list is then appended in one appendAll call, so
        // an empty values list appends the name with no values.
        val encodedName = UrlCodec.encode(false, name)
        val encodedValues = ArrayList<String>(values.size)
        for (value in values) {
            encodedValues.add(UrlCodec.encode(true, value))
        }
        builder.appendAll(encodedName, encodedValues)
    }

    // Decodes the Base64 input, then decrypts it with AES/CBC using a key derived from the configured password
    @Throws(
        UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, InvalidKeySpecException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    /**
     * Returns null for null input. Malformed Base64 throws IllegalArgumentException, and crypto
     * failures propagate as the declared exceptions; decryptSafely turns both into null.
     */
    open fun decrypt(str: String?): String? {
        val config = target as AiPrivacyWarningBinding
        if (str == null) {
            return null
        }
        val bytes = str.toByteArray()
        val length = bytes.size
        // This is an upper bound, since four characters yield at most three bytes: 8 characters
        // leave room for 6. Padding, skipped characters or a short tail leave outLength lower, and
        // the array is trimmed below.
        val capacity = length * 3 / 4
        var decoded = ByteArray(capacity)
        val decodeTable = Base64Alphabet.DECODE
        var pos = 0
        var state = 0
        var value = 0
        var outLength = 0
        // The state value 0 to 3 is the number of digits pending in value. State 4 means one
        // padding character followed two digits and a second is required. State 5 means padding is
        // complete and only skipped characters may follow.
        while (pos < length) {
            if (state == 0) {
                // Fast path: four valid characters at a time
                while (pos + 4 <= length) {
                    // Packs four 6-bit digits into 24 bits: digits 16, 20, 9 and 3 give 0x414243,
                    // stored as bytes 0x41, 0x42, 0x43. A negative entry in any position makes the
                    // OR negative, which hands the group to the per-character states.
                    value = (decodeTable[bytes[pos].toInt() and 0xff] shl 18) or
                        (decodeTable[bytes[pos + 1].toInt() and 0xff] shl 12) or
                        (decodeTable[bytes[pos + 2].toInt() and 0xff] shl 6) or
                        decodeTable[bytes[pos + 3].toInt() and 0xff]
                    if (value < 0) {
                        break
                    }
                    decoded[outLength + 2] = value.toByte()
                    decoded[outLength + 1] = (value shr 8).toByte()
                    decoded[outLength] = (value shr 16).toByte()
                    outLength += 3
                    pos += 4
                }
                if (pos >= length) {
                    break
                }
            }
            // -1 marks a skipped character, -2 marks padding
            val digit = decodeTable[bytes[pos].toInt() and 0xff]
            pos++
            when (state) {
                0 -> {
                    if (digit >= 0) {
                        value = digit
                        state++
                    } else if (digit != -1) {
                        throw IllegalArgumentException("bad base-64")
                    }
                }
                1 -> {
                    if (digit >= 0) {
                        value = (value shl 6) or digit
                        state++
                    } else if (digit != -1) {
                        throw IllegalArgumentException("bad base-64")
                    }
                }
                2 -> {
                    if (digit >= 0) {
                        value = (value shl 6) or digit
                        state++
                    } else if (digit == -2) {
                        // Padding after two digits: value holds 12 bits, and dropping the low 4
                        // leaves one whole byte.
                        decoded[outLength] = (value shr 4).toByte()
                        outLength++
                        state = 4
                    } else if (digit != -1) {
                        throw IllegalArgumentException("bad base-64")
                    }
                }
                3 -> {
                    if (digit >= 0) {
                        value = (value shl 6) or digit
                        decoded[outLength + 2] = value.toByte()
                        decoded[outLength + 1] = (value shr 8).toByte()
                        decoded[outLength] = (value shr 16).toByte()
                        outLength += 3
                        state = 0
                    } else if (digit == -2) {
                        // Padding after three digits: the 18 bits give two bytes through shifts of
                        // 10 and 2, and the 2 spare bits are dropped.
                        decoded[outLength + 1] = (value shr 2).toByte()
                        decoded[outLength] = (value shr 10).toByte()
                        outLength += 2
                        state = 5
                    } else if (digit != -1) {
                        throw IllegalArgumentException("bad base-64")
                    }
                }
                4 -> {
                    if (digit == -2) {
                        state++
                    } else if (digit != -1) {
                        throw IllegalArgumentException("bad base-64")
                    }
                }
                5 -> {
                    if (digit != -1) {
                        throw IllegalArgumentException("bad base-64")
                    }
                }
            }
        }
        // Input may end without padding, in which case two or three pending digits still give one
        // or two bytes. A lone digit (state 1) or a single padding character (state 4) is
        // rejected.
        when (state) {
            1 -> throw IllegalArgumentException("bad base-64")
            2 -> {
                decoded[outLength] = (value shr 4).toByte()
                outLength++
            }
            3 -> {
                decoded[outLength] = (value shr 10).toByte()
                decoded[outLength + 1] = (value shr 2).toByte()
                outLength += 2
            }
            4 -> throw IllegalArgumentException("bad base-64")
        }
        // An exact-size copy is made only when the count differs from the estimate.
        if (outLength != capacity) {
            val trimmed = ByteArray(outLength)
            System.arraycopy(decoded, 0, trimmed, 0, outLength)
            decoded = trimmed
        }
        val password = config.password as String
        // The password is not the key input itself. Its UTF-8 bytes are hashed with SHA-1, passed
        // through a_2.L with flag 1 and read as US-ASCII, and those characters go to deriveKey.
        // encrypt repeats these steps, so the same password and salt give the same key.
        val digest = MessageDigest.getInstance("SHA1")
        digest.update(password.toByteArray(charset("UTF8")))
        val hash = digest.digest()
        val encodedHash = try {
            String(android.support.v4.media.session.a_2.L(1, hash), charset("US-ASCII"))
        } catch (e: UnsupportedEncodingException) {
            throw AssertionError(e)
        }
        val key = deriveKey(encodedHash.toCharArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 2 is Cipher.DECRYPT_MODE. The IV comes from the config and must equal the one used
        // to encrypt, and the plaintext bytes become a String in the platform default charset.
        cipher.init(2, key, config.ivSpec as IvParameterSpec?, config.random as SecureRandom?)
        return String(cipher.doFinal(decoded))
    }

    open fun finishPending() {
        (target as androidx.fragment.app.s_2).e.M()
    }

    /**
     * The insets are stored only while the layout fits system windows; otherwise null is stored.
     * Only when the stored value changes does it update h, reset setWillNotDraw and request
     * layout. Drawing is enabled only when p is non-null and topInset is positive, and the insets
     * are always returned unchanged.
     */
    override fun onApplyInsets(view: View?, insets: InsetsCompat): InsetsCompat {
        val appBarLayout = target as AppBarLayout
        var lastInsets: InsetsCompat? = null
        if (appBarLayout.fitsSystemWindows) {
            lastInsets = insets
        }
        if (!Objects.equals(appBarLayout.h, lastInsets)) {
            appBarLayout.h = lastInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.p != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    /**
     * Handles content committed from an IME. On API 25 and later with flag bit 1 set, it first
     * requests permission and returns false if that throws. It then puts the unwrapped
     * InputContentInfo into a copy of the extras, so the caller's bundle is not modified.
     */
    open fun commitContent(inputContentInfoCompat: ColorPickerPrefs, flags: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfoCompat.source as ContentInfoSource).requestPermission()
            } catch (e: Exception) {
                Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = (inputContentInfoCompat.source as ContentInfoSource).unwrap() as InputContentInfo?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val source = inputContentInfoCompat.source as ContentInfoSource
        // The payload carries a ClipData built from the source's description and content URI, plus
        // the link URI and extras. The method reports true only when performReceiveContent returns
        // null.
        val clipData = ClipData(source.description(), ClipData.Item(source.contentUri()))
        val builder = ContentPayload(clipData, 2)
        builder.linkUri = source.linkUri()
        builder.extras = extras

        return ViewSupport.performReceiveContent(target as ContentReceiverView, ContentPayload(builder)) == null
    }

    /**
     * Both node lookups return null unless a subclass overrides them.
     */
    open fun getHandle(id: Int): NodeInfo? {
        return null
    }

    open fun lookup(id: Int): NodeInfo? {
        return null
    }

    override fun matchesContentType(contentType: ContentType): Boolean {
        // The argument's matches is called with the stored type, not the reverse.
        return contentType.matches(target as ContentType)
    }

    /**
     * Closing a submenu closes the whole tree through its parent's root menu. The presenter's
     * callback, if set, is told afterwards.
     */
    override fun onCloseMenu(menu: MenuImpl?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuImpl) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as MenuPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun onCancel() {
        // Kind 2 holds an Animator, which end() jumps to its final state. Every other kind treats
        // target as q0_2.
        when (this.kind) {
            2 -> (this.target as Animator).end()
            else -> (this.target as androidx.fragment.app.q0_2).a()
        }
    }

    override fun onChanged(obj: Any?) {
        val owner = obj as androidx.lifecycle.m_2?
        val dialogFragment = target as androidx.fragment.app.l_2
        // Acts only for a non-null value while b0 is true. The view from E() must have no parent
        // or an IllegalStateException is thrown, and it becomes f0's content view only when f0
        // exists.
        if (owner != null && dialogFragment.b0) {
            val view = dialogFragment.E()
            if (view.parent != null) {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
            if (dialogFragment.f0 != null) {
                // Level 3 is Log.DEBUG.
                if (FragmentManager.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "DialogFragment $this setting the content view on ${dialogFragment.f0}")
                }
                dialogFragment.f0.setContentView(view)
            }
        }
    }

    override fun onItemHoverExit(menu: MenuImpl, menuItem: MenuItem) {
        (target as DropdownPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHover(menu: MenuImpl, item: MenuItemImpl) {
        val dropdownPopup = target as DropdownPopup
        val handler = dropdownPopup.handler
        // Clears every pending callback whatever its token, so only the most recent hover can have
        // delayed work.
        handler.removeCallbacksAndMessages(null)
        val items = dropdownPopup.items
        val size = items.size
        var index = 0
        // Searches by identity for the dropdown item owning this menu. When none matches, index is
        // -1 and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1
                break
            } else if (menu === (items[index] as DropdownItem).menu) {
                break
            } else {
                index++
            }
        }
        if (index != -1) {
            val nextIndex = index + 1
            // The following item is passed on, or null when the match is last.
            val nextItem = if (nextIndex < items.size) items[nextIndex] as DropdownItem else null
            // The menu is the token, and the callback runs 200 ms from now on the uptime clock,
            // leaving time for a hover exit or a new hover to cancel it.
            handler.postAtTime(DismissClickListener(this, nextItem, item, menu), menu, SystemClock.uptimeMillis() + 200)
        }
    }

    override fun onMenuChanged(menu: MenuImpl?) {
        // The change is forwarded only when w is set, and otherwise dropped.
        val callback = (target as ActionMenuView).w
        if (callback != null) {
            callback.onMenuChanged(menu)
        }
    }

    override fun onSubMenuSelected(menu: MenuImpl?): Boolean {
        val presenter = target as MenuPresenter
        // The presenter's own menu returns false without touching openSubMenuId. Any other menu
        // must be a SubMenuImpl or the cast throws.
        if (menu === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (menu as SubMenuImpl).item.itemId
        val callback = presenter.callback
        if (callback != null) {
            return callback.onSubMenuSelected(menu)
        }
        return false
    }

    override fun onMenuItemSelected(menu: MenuImpl?, menuItem: MenuItem): Boolean {
        // Reaches the window callback through B, which must be a DelegatingHandler holding a
        // Toolbar, and then through H; feature id 0 is passed. True is returned only when that
        // callback consumes the item, and false for any missing link.
        val clickHandler = (target as ActionMenuView).B
        if (clickHandler != null) {
            val toolbarCallback = ((clickHandler as DelegatingHandler).target as Toolbar).H
            if (toolbarCallback != null &&
                (toolbarCallback as MenuCallbackBridge).delegate.host.windowCallback.onMenuItemSelected(0, menuItem)
            ) {
                return true
            }
        }
        return false
    }

    open fun removeDefinition(definition: Definition) {
        // A null result skips the walk, and a non-null result must be a JobNode.
        val removed = (target as DefinitionRegistry).remove(definition) as JobNode?
        if (removed != null) {
            // Walks the ring of nodes until it returns to the removed one
            var node = removed.rawNext() as ListNode
            // The walk ends only if following nextNode from the raw successor reaches removed
            // again.
            while (node != removed) {
                node = node.nextNode()
            }
        }
    }

    override fun createComponent(): Any {
        // Kind 28 builds a SimpleComponent from the two halves of a ValuePair. Every other kind
        // expects a PasswordDialogBinding and passes its seven fields in order.
        return when (this.kind) {
            28 -> {
                val pair = this.target as ValuePair
                SimpleComponent(pair.first as ContextSource?, pair.second as androidx.biometric.e_2?)
            }
            else -> {
                val passwordDialogBinding = this.target as PasswordDialogBinding
                CompositeComponent(
                    passwordDialogBinding.first as PartSource?,
                    passwordDialogBinding.second as PartSource?,
                    passwordDialogBinding.third as PartSource?,
                    passwordDialogBinding.fourth as PartSource?,
                    passwordDialogBinding.fifth as ComponentPart?,
                    passwordDialogBinding.sixth as ComponentPart?,
                    passwordDialogBinding.seventh as androidx.biometric.e_2?
                )
            }
        }
    }

    companion object {
        /**
         * Builds the config shared by encrypt and decrypt, wrapping iv in one IvParameterSpec that
         * every call reuses, and returns it under kind 8. Only NoSuchAlgorithmException from the
         * SHA1PRNG lookup becomes null; anything else thrown here propagates.
         */
        @JvmStatic
        fun create(password: String?, salt: String?, iv: ByteArray?): DelegatingHandler? {
            try {
                val config = AiPrivacyWarningBinding(0)
                config.iv = iv
                config.password = password
                config.salt = salt
                config.random = SecureRandom.getInstance("SHA1PRNG")
                config.ivSpec = IvParameterSpec(config.iv as ByteArray?)

                return DelegatingHandler(8, config)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * By default the private command is reported as unhandled.
     */
    open fun performPrivateCommand(action: Int, flags: Int, bundle: Bundle?): Boolean {
        return false
    }

    // Measures the transition run along the line and along its mirrored continuation, clipped to the grid
    open fun sideDistance(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // The second run starts at the same point and heads the opposite way, to fromX - (toX -
        // fromX). When that x leaves the grid it is clamped, and scaleX is the kept fraction of
        // the step, which shrinks the y offset too.
        val grid = target as BitGrid
        val firstLength = lineLength(fromX, fromY, toX, toY)
        var otherToX = fromX - (toX - fromX)
        var otherToY = 0
        val scaleX: Float
        // Example: from (10, 50) to (40, 60) with width 100, the mirrored x is -20, so scaleX is
        // 10/30 and x clamps to 0. projectedY is 50 - 10/3, truncated to 46, scaleY stays 1, and
        // the run ends at (0, 46).
        if (otherToX < 0) {
            scaleX = fromX.toFloat() / (fromX - otherToX)
            otherToX = 0
        } else if (otherToX >= grid.width) {
            scaleX = (grid.width - 1 - fromX).toFloat() / (otherToX - fromX)
            otherToX = grid.width - 1
        } else {
            scaleX = 1.0f
        }
        val fromYFloat = fromY.toFloat()
        val projectedY = (fromYFloat - (toY - fromY) * scaleX).toInt()
        val scaleY: Float
        // Past the top, otherToY keeps its initial 0; past the bottom it becomes height - 1. In
        // both cases scaleY then shortens the x offset in the return.
        if (projectedY < 0) {
            scaleY = fromYFloat / (fromY - projectedY)
        } else if (projectedY >= grid.height) {
            scaleY = (grid.height - 1 - fromY).toFloat() / (projectedY - fromY)
            otherToY = grid.height - 1
        } else {
            otherToY = projectedY
            scaleY = 1.0f
        }
        // The start pixel is counted by both runs, hence the minus one. A NaN from either run
        // makes the sum NaN.
        return lineLength(fromX, fromY, ((otherToX - fromX) * scaleY + fromX).toInt(), otherToY) + firstLength - 1.0f
    }

    /**
     * Runs PBKDF2WithHmacSHA1 over the characters with the salt's UTF-8 bytes, one iteration and
     * 128 bits, and wraps the result as an AES key. The salt must be a non-null String or the cast
     * throws.
     */
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    open fun deriveKey(chars: CharArray?): SecretKeySpec {
        val config = target as AiPrivacyWarningBinding

        val key: Key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(chars, (config.salt as String).toByteArray(charset("UTF8")), 1, 128))
        return SecretKeySpec(key.encoded, "AES")
    }

    /**
     * Any exception, such as bad Base64 or wrong padding, is printed and gives null. A null result
     * therefore means either null input or failure.
     */
    open fun decryptSafely(str: String?): String? {
        return try {
            decrypt(str)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same key steps as decrypt and encrypts the UTF-8 bytes in mode 1,
     * Cipher.ENCRYPT_MODE, with the config's IV. The ciphertext is passed through a_2.L with flag
     * 0 and read as US-ASCII. Any exception is printed and yields null, as does null input.
     */
    open fun encrypt(str: String?): String? {
        try {
            val config = target as AiPrivacyWarningBinding
            if (str == null) {
                return null
            }
            val password = config.password as String
            val digest = MessageDigest.getInstance("SHA1")
            digest.update(password.toByteArray(charset("UTF8")))
            val hash = digest.digest()
            val encodedHash = try {
                String(android.support.v4.media.session.a_2.L(1, hash), charset("US-ASCII"))
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError(e)
            }
            val key = deriveKey(encodedHash.toCharArray())
            val bytes = str.toByteArray(charset("UTF8"))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(1, key, config.ivSpec as IvParameterSpec?, config.random as SecureRandom?)
            val encrypted = cipher.doFinal(bytes)
            return try {
                String(android.support.v4.media.session.a_2.L(0, encrypted), charset("US-ASCII"))
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError(e)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Searches around the centre within allowance times moduleSize, clipped to the grid, and
     * throws NotFoundException when the area is under three modules wide or high. For example,
     * moduleSize 4 and allowance 5 give range 20, so centerX 10 scans from 0 to min(width - 1,
     * 30), which must span at least 12 pixels.
     */
    @Throws(NotFoundException::class)
    open fun detect(moduleSize: Float, allowance: Float, centerX: Int, centerY: Int): AlignmentPattern? {
        val range = (allowance * moduleSize).toInt()
        val left = Math.max(0, centerX - range)
        val grid = target as BitGrid
        val searchWidth = Math.min(grid.width - 1, centerX + range) - left
        val minSize = 3.0f * moduleSize
        if (searchWidth < minSize) {
            throw NotFoundException.INSTANCE
        }
        val top = Math.max(0, centerY - range)
        val searchHeight = Math.min(grid.height - 1, centerY + range) - top
        if (searchHeight < minSize) {
            throw NotFoundException.INSTANCE
        }

        val finder = AlignmentFinder(grid, left, top, searchWidth, searchHeight, moduleSize)
        val width = finder.width
        val startX = finder.startX
        val maxX = width + startX
        val height = finder.height
        val middleY = height / 2 + finder.startY
        val stateCount = IntArray(3)
        for (row in 0 until height) {
            // Search rows outward from the middle, alternating below and above
            val y = (if ((row and 1) == 0) {
                (row + 1) / 2
            } else {
                -((row + 1) / 2)
            }) + middleY

            // Row offsets from the middle run 0, -1, +1, -2, +2 for rows 0 to 4. The counts reset
            // each row, so no run spans two rows.
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var x = startX
            // Leading white is skipped, so the first black pixel moves state 0 to 1 and
            // stateCount[0] stays zero for the row's first trio.
            while (x < maxX && !grid.get(x, y)) {
                x++
            }
            var state = 0
            // stateCount holds white, black and white run lengths. A black pixel in state 2 closes
            // the trio for testing, then the trailing white becomes the next leading white, with
            // the new black counted as 1.
            while (x < maxX) {
                if (grid.get(x, y)) {
                    if (state == 1) {
                        stateCount[1]++
                    } else if (state == 2) {
                        if (finder.matchesRatios(stateCount)) {
                            val pattern = finder.checkCandidate(y, x, stateCount)
                            if (pattern != null) {
                                return pattern
                            }
                        }
                        stateCount[0] = stateCount[2]
                        stateCount[1] = 1
                        stateCount[2] = 0
                        state = 1
                    } else {
                        state++
                        stateCount[state]++
                    }
                } else {
                    if (state == 1) {
                        state++
                    }
                    stateCount[state]++
                }
                x++
            }
            // A trio still open at the row's end is tested with maxX as its end column.
            if (finder.matchesRatios(stateCount)) {
                val pattern = finder.checkCandidate(y, maxX, stateCount)
                if (pattern != null) {
                    return pattern
                }
            }
        }

        // With no confirmed pattern, the first of the finder's candidates is returned.
        val candidates = finder.candidates
        if (candidates.isEmpty()) {
            throw NotFoundException.INSTANCE
        }
        return candidates[0] as AlignmentPattern
    }

    /**
     * Measures from each point toward the other and divides each total by 7. When both directions
     * exist they are averaged, so forward 21 and backward 35 give 56 / 14 = 4. A NaN side is
     * ignored, and NaN is returned only when both sides are NaN.
     */
    open fun computeScore(pattern: FinderPoint, other: FinderPoint): Float {
        val fromX = pattern.x.toInt()
        val fromY = pattern.y.toInt()
        val toX = other.x.toInt()
        val toY = other.y.toInt()
        val forward = sideDistance(fromX, fromY, toX, toY)
        val backward = sideDistance(other.x.toInt(), toY, pattern.x.toInt(), fromY)
        return when {
            java.lang.Float.isNaN(forward) -> {
                backward / 7.0f
            }
            java.lang.Float.isNaN(backward) -> {
                forward / 7.0f
            }
            else -> {
                (forward + backward) / 14.0f
            }
        }
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only the RecyclerView is kept, as target under kind 18.
     */
    constructor(root: LinearLayout, container: LinearLayout, title: TextView, recyclerView: RecyclerView, searchView: SearchView) {
        kind = 18
        target = recyclerView
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 7, 13, 19 and 27 get a default target, and any other kind leaves it null. Kind 27
        // uses ModernNodeProvider from API 26 and LegacyNodeProvider below, both given this
        // instance.
        when (kind) {
            7 -> {
                target = Presets.DEFAULT
            }
            13 -> {
                target = DefinitionRegistry()
            }
            19 -> {
                target = ExpiringPool(TaskScheduler.DEFAULT)
            }
            27 -> {
                target = if (Build.VERSION.SDK_INT >= 26) {
                    ModernNodeProvider(this)
                } else {
                    LegacyNodeProvider(this)
                }
            }
        }
    }

    // Walks the line with Bresenham steps and returns the distance to the third colour transition
    open fun lineLength(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // State 0 advances on a white pixel and state 1 on a black one. A white pixel in state 2
        // ends the walk with the Euclidean distance from the start to that pixel.
        val grid = target as BitGrid
        // A steep line swaps the axes, so the major axis, stepped once per pixel, always has the
        // larger span.
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        val majorFrom: Int
        val majorTo: Int
        val minorFrom: Int
        val minorTo: Int
        if (steep) {
            majorFrom = fromY
            majorTo = toY
            minorFrom = fromX
            minorTo = toX
        } else {
            majorFrom = fromX
            majorTo = toX
            minorFrom = fromY
            minorTo = toY
        }
        val majorDelta = Math.abs(majorTo - majorFrom)
        val minorDiff = minorTo - minorFrom
        val minorDelta = Math.abs(minorDiff)
        // The Bresenham error gains minorDelta each step; once it is positive, the minor
        // coordinate advances and majorDelta is subtracted. From (0, 0) to (4, 2) it starts at -2
        // and visits (0,0), (1,0), (2,1), (3,1), (4,2).
        var error = -majorDelta / 2
        val majorStep = if (majorFrom < majorTo) 1 else -1
        val minorStep = if (minorFrom < minorTo) 1 else -1
        // This lies one step past the end, so the end pixel itself is visited.
        val majorEnd = majorTo + majorStep
        var major = majorFrom
        var minor = minorFrom
        var state = 0
        while (major != majorEnd) {
            val x = if (steep) minor else major
            val y = if (steep) major else minor
            // Along y 0 with black at x 0, white at 1, black at 2 and white at 3, the state
            // becomes 1 at x 1 and 2 at x 2, and x 3 returns 3.
            if ((state == 1) == grid.get(x, y)) {
                if (state == 2) {
                    val majorDist = major - majorFrom
                    val minorDist = minor - minorFrom
                    return Math.sqrt((minorDist * minorDist + majorDist * majorDist).toDouble()).toFloat()
                }
                state++
            }
            error += minorDelta
            if (error > 0) {
                // Stops early rather than step the minor coordinate past its target.
                if (minor == minorTo) {
                    break
                }
                minor += minorStep
                error -= majorDelta
            }
            major += majorStep
        }
        // Reaching the end after exactly two changes returns the distance to majorEnd. Fewer
        // changes give NaN, which computeScore treats as a missing side.
        if (state != 2) {
            return Float.NaN
        }
        val majorDist = majorEnd - majorFrom
        return Math.sqrt((minorDiff * minorDiff + majorDist * majorDist).toDouble()).toFloat()
    }
}
