package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Fragmentation's SupportActivity (no registry serves fragmentationx): the app's
 * base activity extends it and calls none of its fragment-stack members.
 */
public class SupportActivity extends AppCompatActivity {
}
