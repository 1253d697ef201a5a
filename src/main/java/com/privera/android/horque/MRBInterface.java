package com.privera.android.horque;

import android.os.Bundle;

/*
 * Called with the response message.
 * Returns whether the client took care of the response message.
 */

public interface MRBInterface 
{
    boolean RespondToMessage(Bundle responseMessage);
}
