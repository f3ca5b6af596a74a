-- The bundled database: scripts/build-resources.sh turns it into assets/mcq_notes.sqlite.
CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER);
CREATE TABLE notes (id INTEGER PRIMARY KEY, parent_id INTEGER, is_fav INTEGER DEFAULT 0,
    note1 TEXT, note2 TEXT, note3 TEXT, note4 TEXT, pic1 TEXT, pic2 TEXT, pic3 TEXT, pic4 TEXT);
CREATE TABLE mcq (id INTEGER PRIMARY KEY, parent_id INTEGER, question TEXT, answer TEXT,
    option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, description TEXT);

-- Top-level categories (parent_id 0) in the order of R.array.cat_type: letters, letters, tests.
INSERT INTO category VALUES (1, 'Formal Letters', 0);
INSERT INTO category VALUES (2, 'Informal Letters', 0);
INSERT INTO category VALUES (3, 'Letter Writing Tests', 0);
INSERT INTO category VALUES (4, 'Job Applications', 1);
INSERT INTO category VALUES (5, 'Complaint Letters', 1);
INSERT INTO category VALUES (6, 'Test 1: Formal Letters', 3);
INSERT INTO category VALUES (7, 'Test 2: Informal Letters', 3);

INSERT INTO notes VALUES (1, 4, 0,
    '<h3>Applying for a Clerk''s Post</h3><p>The Manager,<br>City Bank,<br>Main Road.</p>',
    '<p>Subject: Application for the post of clerk</p><p>Sir,<br>In answer to your advertisement, I wish to apply for the post of clerk in your bank.</p>',
    '<p>I have passed my school final examination and can type forty words a minute.</p>',
    '<p>Yours faithfully,<br>Asha Rao</p>',
    'letter_layout', NULL, NULL, NULL);
INSERT INTO notes VALUES (2, 4, 0,
    '<h3>Applying for a Teacher''s Post</h3><p>The Principal,<br>Green Valley School.</p>',
    '<p>Madam,<br>I should like to be considered for the post of English teacher.</p>',
    NULL, '<p>Yours faithfully,<br>Ravi Kumar</p>', NULL, NULL, NULL, NULL);
INSERT INTO notes VALUES (3, 5, 0,
    '<h3>Complaint about a Faulty Fan</h3><p>The Sales Manager,<br>Cool Air Stores.</p>',
    '<p>Sir,<br>The fan I bought from your shop last week stopped working after two days.</p>',
    '<p>Please replace it at the earliest.</p>', '<p>Yours truly,<br>Meena</p>', NULL, NULL, NULL, NULL);
INSERT INTO notes VALUES (4, 2, 0,
    '<h3>Letter to a Friend</h3><p>Dear Sam,</p>',
    '<p>Thank you for your kind letter. I am glad to hear that you have joined a new school.</p>',
    NULL, '<p>Your loving friend,<br>Tom</p>', NULL, NULL, NULL, NULL);
INSERT INTO notes VALUES (5, 2, 0,
    '<h3>Letter to a Father</h3><p>Dear Father,</p>',
    '<p>I am writing to tell you that my examinations are over and I did well.</p>',
    NULL, '<p>Your loving son,<br>Arun</p>', NULL, NULL, NULL, NULL);

INSERT INTO mcq VALUES (1, 6, '<p>Which salutation begins a formal letter to an unknown reader?</p>', 'B',
    'Dear Friend', 'Dear Sir or Madam', 'Hello', 'Hi there',
    'A formal letter to someone whose name you do not know begins with Dear Sir or Madam.');
INSERT INTO mcq VALUES (2, 6, 'Which closing goes with Dear Sir or Madam?', 'A',
    'Yours faithfully', 'Yours lovingly', 'Cheers', 'See you',
    'Yours faithfully closes a letter that began without the reader''s name.');
INSERT INTO mcq VALUES (3, 6, 'Where does the subject line of a formal letter stand?', 'C',
    'After the signature', 'Before the sender''s address', 'Before the salutation', 'At the very end',
    'The subject line comes after the receiver''s address and before the salutation.');
INSERT INTO mcq VALUES (4, 7, 'Which of these is an informal letter?', 'D',
    'A leave application', 'A complaint to a shop', 'A job application', 'A letter to a cousin',
    'Letters to family and friends are informal.');
INSERT INTO mcq VALUES (5, 7, 'How may an informal letter close?', 'B',
    'Yours faithfully', 'Your loving friend', 'Yours obediently', 'Respectfully submitted',
    NULL);
INSERT INTO mcq VALUES (6, 7, 'Does an informal letter need a subject line?', 'A',
    'No', 'Yes, always', 'Only in capitals', 'Only when typed',
    'A subject line belongs to formal letters.');
