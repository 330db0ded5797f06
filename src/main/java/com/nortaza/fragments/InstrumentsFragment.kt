/*
 * Shows the instrument settings screen, where the user picks the instrument, strumming hand, capo
 * fret and LED brightness, and can open the tuner, colour-mapping and device-scan screens. Each
 * choice is saved at once through SharedPreferenceHelper or a private preferences editor, the
 * selected tab background is swapped, and an Analytics event is tracked. Saved values are read
 * back in onViewCreated to mark the current tabs, and onResume refreshes the tuning label. A
 * brightness tap also starts a short timer that sends fixed values to the LEDBLELib instance on
 * each tick and zeros when it finishes.
 */
package com.nortaza.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.LED.blelib.LEDBLELib
import com.nortaza.R
import com.nortaza.activities.ColorFingerActivity
import com.nortaza.activities.DeviceScanActivity_existinguser
import com.nortaza.activities.TunerActivityNew
import com.nortaza.bottomlayout.BottomTabActivity
import com.nortaza.databinding.FragmentInstrumentsBinding
import com.nortaza.helper.TuningDbHelper
import com.nortaza.models.TuningDataTable
import com.nortaza.utils.SharedPreferenceHelper
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import java.util.Objects

class InstrumentsFragment : Fragment()  {
    private lateinit var binding: FragmentInstrumentsBinding // To use View Binding
    private var mBLE: LEDBLELib? = null
    /**
     * Position of the capo fret last picked in the spinner; the dropdown adapter reads it to
     * colour that row differently from the rest.
     */
    var mSelectedItemCapo = 0
    /**
     * Holds the running countdown so a new brightness tap can cancel it before its onFinish sends
     * zeros over an already restarted sequence.
     */
    private var timer: CountDownTimer? = null
    private var tuningDbHelper: TuningDbHelper? = null
    /**
     * Brightness tag read from preferences when the view is created; "low" and "med" are matched,
     * and anything else, including an empty or missing value, is treated as high.
     */
    private var brightness = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = 	DataBindingUtil.inflate(inflater, R.layout.fragment_instruments, container, false)
        return binding.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tuningDbHelper = TuningDbHelper(requireContext())

        // Each instrument tab saves both the instrument name and its index ("0" guitar, "1" bass,
        // "2" ukulele); the index is what onViewCreated reads back to choose the selected tab.
        binding.llGuitar.setOnClickListener {
            SharedPreferenceHelper.setInstrumentType("guitar", context)
            SharedPreferenceHelper.setSpinnerIndex("0", activity)
            binding.llGuitar.setBackgroundResource(R.drawable.tab_selected_bg)
            binding.llBass.setBackgroundResource(R.drawable.tab_unselected_bg)
            binding.llUkulele.setBackgroundResource(R.drawable.tab_unselected_bg)
            postInstrumentChangeEvent("guitar")
        }

        binding.llColormapping.setOnClickListener{
            startActivity(Intent(requireContext(), ColorFingerActivity::class.java))
        }

        binding.llBass.setOnClickListener {
            SharedPreferenceHelper.setInstrumentType("bass", context)
            SharedPreferenceHelper.setSpinnerIndex("1", activity)
            binding.llGuitar.setBackgroundResource(R.drawable.tab_unselected_bg)
            binding.llBass.setBackgroundResource(R.drawable.tab_selected_bg)
            binding.llUkulele.setBackgroundResource(R.drawable.tab_unselected_bg)
            postInstrumentChangeEvent("bass")
        }

        binding.llUkulele.setOnClickListener {
            SharedPreferenceHelper.setInstrumentType("ukulele", context)
            SharedPreferenceHelper.setSpinnerIndex("2", activity)
            binding.llGuitar.setBackgroundResource(R.drawable.tab_unselected_bg)
            binding.llBass.setBackgroundResource(R.drawable.tab_unselected_bg)
            binding.llUkulele.setBackgroundResource(R.drawable.tab_selected_bg)
            postInstrumentChangeEvent("ukulele")
        }

        // Right and left flags are written as a pair so exactly one is true; the restore step
        // below only checks the left flag.
        binding.llRight.setOnClickListener {
            SharedPreferenceHelper.setRightHanded(true, context)
            SharedPreferenceHelper.setLeftHanded(false, context)
            binding.llRight.setBackgroundResource(R.drawable.tab_selected_bg)
            binding.llLeft.setBackgroundResource(R.drawable.tab_unselected_bg)
            postHandPrefsChangeEvent("right")
            BottomTabActivity.isFromcolorActivity = "";
        }

        binding.llLeft.setOnClickListener {
            SharedPreferenceHelper.setRightHanded(false, context)
            SharedPreferenceHelper.setLeftHanded(true, context)
            binding.llRight.setBackgroundResource(R.drawable.tab_unselected_bg)
            binding.llLeft.setBackgroundResource(R.drawable.tab_selected_bg)
            postHandPrefsChangeEvent("left")
            BottomTabActivity.isFromcolorActivity = "";
        }

        // One editor is created here and shared by all three brightness listeners; each setter
        // commits it synchronously.
        val preferences =
            requireContext().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        mBLE = LEDBLELib.getInstance()
        // The label starts from the board's state; later changes come through SettingsNewFragment's broadcasts.
        if (mBLE!!.isConnected) changeBLEStatusEnable() else changeBLEStatusDisable()

        brightness = preferences.getString("brightnessTag", "").toString()

        // Restoring the saved level goes through the same setter as a tap, so it also rewrites the
        // tag and tracks a brightness event every time the view is created.
        if(brightness.equals("low")){
            setLowBrightness(editor)
        } else if(brightness.equals("med")){
            setMedBrightness(editor)
        } else{
            setHighBrightness(editor)
        }

        // Any running countdown is cancelled before a new one starts, so only the latest tap
        // drives the board.
        binding.lllow.setOnClickListener{
            BottomTabActivity.isFromcolorActivity = ""
            setLowBrightness(editor)
            timer?.cancel()
            setFzTowhiteColor()
        }

        binding.llmed.setOnClickListener{
            BottomTabActivity.isFromcolorActivity = ""
            setMedBrightness(editor)
            timer?.cancel()
            setFzTowhiteColor()
        }

        binding.llhigh.setOnClickListener{
            BottomTabActivity.isFromcolorActivity = ""
            setHighBrightness(editor)
            timer?.cancel()
            setFzTowhiteColor()
        }

        binding.tvConnectNow.setOnClickListener {
            // The scan screen opens only while the label does not read the connect-now text, that
            // is, after changeBLEStatusDisable has set the setup text.
            if (binding.tvConnectNow.text != getString(R.string.settings_connect_now)) {
                startActivity(
                    Intent(
                        requireContext(),
                        DeviceScanActivity_existinguser::class.java
                    )
                )
            }
        }

        binding.tvTuning.setOnClickListener{
            val intent = Intent(activity, TunerActivityNew::class.java)
            startActivity(intent)
        }

        // Any value other than "0", "1" or "2", or null, leaves all three instrument tabs with
        // their layout backgrounds.
        val selectedInstrument = SharedPreferenceHelper.getSpinnerIndex(context)
        if (selectedInstrument != null) {
            when(selectedInstrument) {
                "0" -> binding.llGuitar.setBackgroundResource(R.drawable.tab_selected_bg)
                "1" -> binding.llBass.setBackgroundResource(R.drawable.tab_selected_bg)
                "2" -> binding.llUkulele.setBackgroundResource(R.drawable.tab_selected_bg)
            }
        }
        if (SharedPreferenceHelper.isLeftHanded(context)) {
            binding.llLeft.setBackgroundResource(R.drawable.tab_selected_bg)
        } else {
            binding.llRight.setBackgroundResource(R.drawable.tab_selected_bg)
        }

        setupCapo()
    }

    /**
     * Does nothing when no LEDBLELib instance was obtained.
     */
    fun setFzTowhiteColor(){
        if(mBLE!=null){
            countdownfor5sec()
        }
    }

    /**
     * The three brightness setters differ only in the tracked level, the saved tag and which of
     * the three tabs gets the selected background.
     */
    fun setHighBrightness(editor: SharedPreferences.Editor) {
        callMixPanelBrightnessEvent("High")
        editor.putString("brightnessTag", "high")
        editor.commit()
        binding.llmed.setBackgroundResource(R.drawable.tab_unselected_bg)
        binding.lllow.setBackgroundResource(R.drawable.tab_unselected_bg)
        binding.llhigh.setBackgroundResource(R.drawable.tab_selected_bg)
    }

    fun setMedBrightness(editor: SharedPreferences.Editor) {
        callMixPanelBrightnessEvent("Medium")
        editor.putString("brightnessTag", "med")
        editor.commit()
        binding.lllow.setBackgroundResource(R.drawable.tab_unselected_bg)
        binding.llhigh.setBackgroundResource(R.drawable.tab_unselected_bg)
        binding.llmed.setBackgroundResource(R.drawable.tab_selected_bg)
    }

    fun setLowBrightness(editor: SharedPreferences.Editor) {
        callMixPanelBrightnessEvent("Low")
        editor.putString("brightnessTag", "low")
        editor.commit()
        binding.llmed.setBackgroundResource(R.drawable.tab_unselected_bg)
        binding.llhigh.setBackgroundResource(R.drawable.tab_unselected_bg)
        binding.lllow.setBackgroundResource(R.drawable.tab_selected_bg)
    }

    /**
     * Sends the level as the global_brightness property of one Analytics track call.
     */
    fun callMixPanelBrightnessEvent(brightnessLevel: String) {
        Analytics.with(context)
            .track("settings_color_brightness_level",
                Properties()
                    .putValue("global_brightness", brightnessLevel))
    }

    /**
     * Public so other code can update the label; the binding check avoids touching views before
     * onCreateView, and any exception, such as requireContext on a detached fragment, is swallowed
     * here but not in changeBLEStatusEnable.
     */
    fun changeBLEStatusDisable() {
        try {
            if (this::binding.isInitialized) {
                binding.tvConnectNow.text = getString(R.string.settings_setup)
                binding.tvConnectNow.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
            }
        }catch (e: Exception){}
    }

    fun changeBLEStatusEnable() {
        if (this::binding.isInitialized) {
            binding.tvConnectNow.text = getString(R.string.settings_connect_now)
            binding.tvConnectNow.setTextColor(ContextCompat.getColor(requireContext(), R.color.ledBlue))
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun setupCapo() {
        // The listener is set before the adapter and the saved selection, so restoring the
        // selection also runs it, which saves the capo again and tracks an event.
        binding.sCapo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                mSelectedItemCapo = position
                // Resizes the visible spinner text, and saving and tracking happen only when that
                // child view exists.
                if (parent.getChildAt(0) != null) {
                    (Objects.requireNonNull(parent.getChildAt(0)) as TextView).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.btn_text_size_sub_level)) // value in pixels
                    SharedPreferenceHelper.setCapo(position, context)
                    postCapoPositionChangeEvent(mSelectedItemCapo.toString())
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        val items: Array<String> = resources.getStringArray(R.array.capo_frets)
        val data = listOf(*items)
        // Rows come from the capo_frets string array, so spinner positions map directly to those
        // entries.
        val mSpinnerAdapter: ArrayAdapter<*> = object : ArrayAdapter<String>(requireContext(), R.layout.item_spinner_target, data) {

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
                // A null convertView makes each dropdown row freshly inflated, and its background
                // is then set from whether it matches mSelectedItemCapo.
                val v: View? = super.getDropDownView(position, null, parent)
                if (position == mSelectedItemCapo) {
                    v?.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                } else {
                    v?.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
                return v
            }
        }
        binding.sCapo.adapter = mSpinnerAdapter
        // The saved capo index is applied as the spinner position, so it must be within the size
        // of capo_frets.
        val capo: Int = SharedPreferenceHelper.getCapo(context)
        binding.sCapo.setSelection(capo)
    }

    private fun countdownfor5sec() {
        // Runs for 4000 ms with a 1000 ms interval, so onTick sends the same values roughly once a
        // second and onFinish sends zeros for the first three arguments once time runs out.
        timer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (mBLE != null) mBLE!!.set_all(12, 15, 15, 9, 0)
            }

            override fun onFinish() {
                if (mBLE != null) mBLE!!.set_all(0, 0, 0, 9, 0)
            }
        }.start()
    }

    /**
     * Loads the tuning rows for the saved instrument type and shows the saved tuning name if one
     * row matches it; with no match the label keeps its previous text.
     */
    private fun setupTuning() {
        val mTuningdata: List<TuningDataTable>?
        val instrumentType: String? = SharedPreferenceHelper.isInstrumentTypeBass(requireContext())
        // The null-tolerant equals returns false for a null type, so null or any unrecognised
        // value falls through to the ukulele rows.
        if (instrumentType.equals("guitar", ignoreCase = true)) {
            mTuningdata = tuningDbHelper?.getTuningDataByInstrument("guitar")
        } else if (instrumentType.equals("bass", ignoreCase = true)) {
            mTuningdata = tuningDbHelper?.getTuningDataByInstrument("bass")
        } else {
            mTuningdata = tuningDbHelper?.getTuningDataByInstrument("ukulele")
        }

        if (mTuningdata != null) {
            val tuning = SharedPreferenceHelper.getTuning(requireContext())
            // Every row is checked, so with duplicate names the last match sets the label.
            for (lastSelectedTuning: TuningDataTable in mTuningdata) {
                if (lastSelectedTuning.name == tuning) {
                    binding.tvTuning.text = lastSelectedTuning.name
                }
            }
        }
    }

    /**
     * Marks the course as loaded through SharedPreferenceHelper before tracking the instrument
     * change.
     */
    private fun postInstrumentChangeEvent(instrumentSelected: String) {
        SharedPreferenceHelper.setisCourseLoaded(true, context)
        Analytics.with(context)
            .track("settings_preferred_instrument_changed",
                Properties()
                    .putValue("instrument_selected", instrumentSelected))
    }

    private fun postHandPrefsChangeEvent(hand: String?) {
        Analytics.with(context)
            .track("settings_strumming_hand_preference_changed",
                Properties()
                    .putValue("strumming_hand_preference_selected", hand))
    }

    /**
     * Any exception from the Analytics call is caught and ignored, so a failed tracking call never
     * interrupts spinner selection.
     */
    private fun postCapoPositionChangeEvent(capoSelected: String?) {
        try {
            Analytics.with(context)
                .track("settings_capo_position_changed",
                    Properties()
                        .putValue("capo_position_selected", capoSelected))
        } catch (_: Exception) {}
    }

    /**
     * Runs on every resume, so returning from the tuner screen updates the tuning label.
     */
    override fun onResume() {
        super.onResume()
        setupTuning()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): InstrumentsFragment {
            return InstrumentsFragment()
        }
    }
}
