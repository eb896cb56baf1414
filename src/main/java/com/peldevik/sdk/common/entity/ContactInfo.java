/*
 * Holds phone, qq and email strings and converts them to and from the text form
 * phone:X!qq:Y!email:Z, which parse reads back.
 */
package com.peldevik.sdk.common.entity;

public class ContactInfo
{
	public String phone = "";
	public String qq = "";
	public String email = "";
	
	public ContactInfo()
	{
	}
	
	public ContactInfo(String phone, String qq, String email)
	{
		this.phone = phone;
		this.qq = qq;
		this.email = email;
	}
	
	public static ContactInfo parse(String s)
	{
		ContactInfo contact = new ContactInfo();
		if(s != null && !s.equals(""))
		{
			String[] items = s.split("!");
			// Null input, empty input, or any split that does not give exactly three pieces (such
			// as a value containing '!') leaves all three fields as empty strings.
			if(items.length == 3)
			{
				contact.phone = items[0].replace("phone:", "");
				contact.qq = items[1].replace("qq:", "");
				contact.email = items[2].replace("email:", "");
			}
		}
		return contact;
	}
	
	@Override
	public String toString()
	{
		return "phone:"+phone+"!qq:"+qq+"!email:"+email;
	}
}
