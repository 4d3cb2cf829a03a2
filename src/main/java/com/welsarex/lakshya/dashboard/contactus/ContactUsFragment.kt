/*
 * Shows a feedback form and passes non-empty feedback to an email app the user picks. onCreateView
 * inflates the binding and wires the send button before returning the root view. The click handler
 * reads the text and builds an ACTION_SEND intent with recipient, subject and body. It then opens
 * a chooser and shows any launch exception's message in a toast.
 */
package com.welsarex.lakshya.dashboard.contactus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.welsarex.lakshya.databinding.FragmentContactUsBinding

class ContactUsFragment : Fragment() {


    private lateinit var binding: FragmentContactUsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // The binding is inflated with attachToParent false because the fragment framework
        // attaches the returned root view itself.
        binding = FragmentContactUsBinding.inflate(layoutInflater,
            container,false)

        // initView reads binding.sendBtn, so it must run only after binding is assigned, or the
        // lateinit access throws.
        initView()
        return binding.root
    }

    private fun initView() {
        binding.sendBtn.setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(view: View?) {
                    val feedback = binding.feedbackTxt.text.toString()
                    // Only an exactly empty string is rejected, so whitespace-only text still gets
                    // sent.
                    if (feedback.isNotEmpty()){
             val intent = Intent(Intent.ACTION_SEND)
                        intent.setData(Uri.parse("mailto:"))
                        intent.setType("text/plain")
                        intent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        intent.putExtra(Intent.EXTRA_TEXT, feedback)
                        try
                        {
                            // The chooser lists apps that accept this intent; if starting it
                            // throws, the catch below shows the error in a toast instead of
                            // crashing.
                            startActivity(Intent.createChooser(intent, "Choose Email Client..."))
                        }
                        catch (e: Exception)
                        {
                            Toast.makeText(context,e.message,Toast.LENGTH_LONG).show()
                        }
                    }else{
                        Toast.makeText(context,"Please enter your feedback",Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }
}
