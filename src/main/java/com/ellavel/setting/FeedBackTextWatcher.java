/*
 * Keeps FeedBack's counter in step with the suggestion text and stops the text growing past
 * maxLength in weighted characters.
 */
package com.ellavel.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.AttrIds;

class FeedBackTextWatcher implements TextWatcher
{

	  private CharSequence lastText;
	  private int selectionStart;
	  private int selectionEnd;
	final FeedBack feedBack;

	FeedBackTextWatcher(FeedBack setting)
	{
		feedBack=setting;
	}
	
	@Override
	public void afterTextChanged(Editable e)
	{
		int count = feedBack.maxLength-FeedBack.countChars(feedBack.suggestInput.getText().toString());
		feedBack.countView.setText(count/2+"");
		// Integer division truncates toward zero, so a remaining weight of 1 or −1 shows 0 and
		// already turns the counter red.
		if (count/2<=0)
		{
			feedBack.countView.setTextColor(feedBack.getResources().getColor(AttrIds.red));
		}else {
		feedBack.countView.setTextColor(feedBack.getResources().getColor(AttrIds.black));
		}
		  selectionStart = feedBack.suggestInput.getSelectionStart();
		  selectionEnd = feedBack.suggestInput.getSelectionEnd();
		  // When the text is over the limit, the char before the cursor is removed. Each edit
		  // re-enters this watcher, so trimming repeats until the text fits or the cursor reaches
		  // the start.
		  if (FeedBack.countChars(feedBack.suggestInput.getText().toString())>feedBack.maxLength&&selectionStart>0) {
			  e.delete(selectionStart - 1, selectionEnd); 
			  int tempSelection = feedBack.suggestInput.getSelectionStart(); 
			  feedBack.suggestInput.setText(e);
			  feedBack.suggestInput.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		lastText=s;
	}

	
}
